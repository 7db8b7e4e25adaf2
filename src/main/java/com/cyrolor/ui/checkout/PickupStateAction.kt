/*
 * Collects the view model's pickup state flow into PickupStateCollector, suspending the caller
 * until collection ends.
 */
package com.cyrolor.ui.checkout

internal class PickupStateAction(
    private val fragment: CheckoutFragment,
) {

    suspend fun run(): Unit = fragment.viewModel.mutablePickupStateFlow.collect(
        collector = PickupStateCollector(
            fragment = fragment
        )
    )
}
