/*
 * Gives extension code an explicit name for the receiving view controller.
 */
package pribetor.orders.ui.order.rate.impl

import pribetor.orders.ui.order.rate.RateOrderViewController

val RateOrderViewController.thisVc: RateOrderViewController get() {
    return this
}
