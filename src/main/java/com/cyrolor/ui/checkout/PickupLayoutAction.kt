/*
 * Wires the pickup switch to the view model in both directions.
 */
package com.cyrolor.ui.checkout

internal class PickupLayoutAction(
    private val fragment: CheckoutFragment,
) {

    suspend fun run() {
        fragment.binding.pickupDeliverySwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            fragment.viewModel.applyPickup(
                isPickupDeliverySelected = isChecked
            )
        }
        // collect suspends here, so run returns only when the selection flow completes or its
        // coroutine is cancelled.
        fragment.viewModel.isPickupDeliverySelected.collect(
            collector = PickupSwitchCollector(
                fragment = fragment
            )
        )
    }
}
