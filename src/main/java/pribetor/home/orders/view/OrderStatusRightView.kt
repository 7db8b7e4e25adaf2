/*
 * Wraps one of two order cards in a decorator view, choosing between them on every read of subview
 * by calling getOrder afresh. Each card is built on first use through a cached value and then
 * reused, so switching between them does not rebuild either card.
 */
package pribetor.home.orders.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import pribetor.orders.model.Order

fun OrderStatusRightView(getOrder: () -> Order): SizePreservingDecoratorView = object : SizePreservingDecoratorView() {

    // The card gets getOrder itself rather than an order, so it can read the order's current
    // state.
    private val deliveryTimeView: Val<CardView> = object : CachedVal<CardView>() {
        override fun initValue() = DeliveryTimeView(getOrder)
    }

    private val estimatedArrivalTimeView: Val<CardView> = object : CachedVal<CardView>() {
        override fun initValue() = EstimatedArrivalTimeView(getOrder)
    }

    // Shows the estimated arrival time once it is known, otherwise the delivery time
    override val subview: View get() = if (getOrder().estimatedArrivalTimeStr == null) {
        deliveryTimeView()
    } else {
        estimatedArrivalTimeView()
    }

    // Opacity stays fixed at 1 whatever the order's state.
    override val opacity get() = 1f

    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null

}
