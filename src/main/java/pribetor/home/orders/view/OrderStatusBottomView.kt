/*
 * Builds a bottom panel for an order screen whose content follows the order's status: a rate
 * button for a completed order, otherwise a two-step pickup progress card or a three-step delivery
 * progress card. Each child view is created in a CachedVal's initValue, and the subview getter
 * picks among them by reading the order through getOrder.
 */
package pribetor.home.orders.view

import com.cyrolor.R
import com.cyrolor.ui.common.view.PribeTorMainButton
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal
import ic.struct.value.ext.getValue
import pribetor.orders.model.Order
import pribetor.orders.model.OrderStatus

fun OrderStatusBottomView(getOrder: () -> Order, goToRateOrder: (Order) -> Unit): SizePreservingDecoratorView {

    val order by getOrder

    val deliveryView by object : CachedVal<CardView>() {
        override fun initValue() = ProgressView(
            List(
                ProgressItemView(getResString(R.string.orderPreparing)) { true },
                ProgressItemView(getResString(R.string.orderDelivering)) {
                    // The first step always passes true, this middle step only during
                    // DeliveryInProgress, and the last always false.
                    order.status is OrderStatus.DeliveryInProgress
                },
                ProgressItemView(getResString(R.string.orderDelivered)) { false }
            )
        )
    }

    val pickupView by object : CachedVal<CardView>() {
        override fun initValue() = ProgressView(
            List(
                ProgressItemView(getResString(R.string.orderPreparing)) { true },
                ProgressItemView(getResString(R.string.orderAwaitingPickup)) {
                    // For pickup, an order in AwaitingPickup gets both of its steps flagged true.
                    order.status is OrderStatus.AwaitingPickup
                }
            )
        )
    }

    val rateView by object : CachedVal<CardView>() {
        override fun initValue() = PribeTorMainButton(
            cornersRadius = 12,
            height = 36,
            textSize = 14,
            title = { getResString(R.string.rate3) },
            onClick = { goToRateOrder(order) }
        )
    }

    return object : SizePreservingDecoratorView() {

        override val debugName: String? get() = null

        override val debugColor: Color? get() = null

        override val touchDebugName: String? get() = null

        // A completed order always shows the rate button, whatever its delivery type
        override val subview: View get() {
            if (order.status is OrderStatus.Complete) return rateView
            // Any status other than Complete chooses by isPickup alone.
            return if (order.isPickup) pickupView else deliveryView
        }

        override val opacity: Float get() = 1F

    }

}
