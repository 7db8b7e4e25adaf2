/*
 * Builds a DashboardViewController from plain function arguments, so a caller can pass navigation
 * and the support popup as lambdas instead of writing a subclass.
 */
package com.cyrolor.ui.dashboard

import androidx.fragment.app.FragmentManager
import com.cyrolor.data.response.order.Order
import com.cyrolor.model.notif.Notification

fun DashboardViewController(
    goToAuth: () -> Unit,
    getParentFragmentManager: () -> FragmentManager,
    goToShop: () -> Unit,
    goToProfile: () -> Unit,
    goToOrder: (outletId: String, order: Order) -> Unit,
    goToRateOrder: (order: Order) -> Unit,
    goToNotifications: () -> Unit,
    goToNotification: (notification: Notification) -> Unit,
    openSupportPopup: () -> Unit
): DashboardViewController = object : DashboardViewController() {
    override fun goToAuth() = goToAuth.invoke()
    // This is a getter, so getParentFragmentManager runs on every read rather than once at
    // construction. The address section therefore always receives the current fragment manager.
    override val parentFragmentManager: FragmentManager get() = getParentFragmentManager.invoke()
    override fun goToShop() = goToShop.invoke()
    override fun goToProfile() = goToProfile.invoke()
    override fun goToOrder(outletId: String, order: Order) = goToOrder.invoke(outletId, order)
    override fun goToRateOrder(order: Order) = goToRateOrder.invoke(order)
    override fun goToNotifications() = goToNotifications.invoke()
    override fun goToNotification(notification: Notification) = goToNotification.invoke(notification)
    override fun openSupportPopup() = openSupportPopup.invoke()
}
