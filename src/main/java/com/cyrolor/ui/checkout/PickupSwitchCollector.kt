/*
 * Mirrors the pickup flag onto the switch, the contactless block and the pickup icon.
 */
package com.cyrolor.ui.checkout

import android.view.View

import com.cyrolor.R

import kotlinx.coroutines.flow.FlowCollector

internal class PickupSwitchCollector(
    private val fragment: CheckoutFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Setting isChecked fires the switch's change listener when the value differs, and in
        // PickupLayoutAction that listener sends the same value back to applyPickup.
        fragment.binding.pickupDeliverySwitch.isChecked = value
        if (value) {
            fragment.binding.contactlessDeliveryFrameLayout.visibility = View.GONE
            fragment.binding.pickupImageView.setImageResource(R.drawable.ic_pickup_selected)
        } else {
            fragment.binding.contactlessDeliveryFrameLayout.visibility = View.VISIBLE
            fragment.binding.pickupImageView.setImageResource(R.drawable.ic_pickup_unselected)
        }
    }
}
