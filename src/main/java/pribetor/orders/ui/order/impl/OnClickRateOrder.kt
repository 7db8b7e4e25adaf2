/*
 * Opens the rating popup for the controller's order, whose nested order must both be non-null.
 */
package pribetor.orders.ui.order.impl

import ic.gui.window.scope.ext.openPopup
import pribetor.orders.ui.order.OrderViewController
import pribetor.orders.ui.order.rate.RateOrderPopup

internal fun OrderViewController.onClickRateOrder() {
	val order = order!!.order!!
	window.openPopup(RateOrderPopup(activity, order))
}
