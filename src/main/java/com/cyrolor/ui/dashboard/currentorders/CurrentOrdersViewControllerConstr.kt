/*
 * Takes three navigation callbacks and returns an anonymous CurrentOrdersViewController whose
 * three navigation overrides, for auth, order and rate-order, each make a call by the same name.
 */
package com.cyrolor.ui.dashboard.currentorders

import com.cyrolor.data.response.order.Order

fun CurrentOrdersViewController(
    goToAuth: () -> Unit,
    goToOrder: (outletId: String, Order) -> Unit,
    goToRateOrder: (Order) -> Unit
): CurrentOrdersViewController = object : CurrentOrdersViewController() {

    override fun goToAuth() =
        goToAuth()

    override fun goToOrder(outletId: String, order: Order) =
        goToOrder(outletId, order)

    override fun goToRateOrder(order: Order) =
        goToRateOrder(order)

}
