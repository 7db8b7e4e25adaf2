/*
 * Applies each pickup state to the checkout screen: available shows its address in the
 * pickup-point block, unavailable hides the block, and a need-auth state logs out and goes to
 * authentication.
 */
package com.cyrolor.ui.checkout

import android.view.View

import com.cyrolor.ui.checkout.data.PickupState

import kotlinx.coroutines.flow.FlowCollector

internal class PickupStateCollector(
    private val fragment: CheckoutFragment,
) : FlowCollector<PickupState> {

    override suspend fun emit(value: PickupState) {
        when (value) {
            is PickupState.PickupAvailable -> {
                fragment.binding.pickupAdditionalInfoTextView.text = value.address
                fragment.binding.pickupPointFrameLayout.visibility = View.VISIBLE
            }
            is PickupState.PickupUnavailable -> {
                // GONE rather than INVISIBLE, so the hidden block takes no layout space.
                fragment.binding.pickupPointFrameLayout.visibility = View.GONE
            }
            is PickupState.NeedAuth -> {
                fragment.logoutAndGoToAuth()
            }
        }
    }
}
