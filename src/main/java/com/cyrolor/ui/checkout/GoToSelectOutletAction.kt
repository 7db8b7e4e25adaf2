/*
 * Hands the loaded location to the checkout view model as the outlet.
 */
package com.cyrolor.ui.checkout

import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.impl.onOutletLoaded

internal class GoToSelectOutletAction(
    private val fragment: CheckoutFragment,
    private val location: PribeTorLocation?,
) {

    /**
     * Precondition: location must be a non-null Outlet, or the as cast throws before the view
     * model is called.
     */
    suspend fun run(): Unit = fragment.viewModel.onOutletLoaded(
        outlet = location as Outlet
    )
}
