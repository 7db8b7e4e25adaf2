/*
 * Writes the order's delivery date and time text into a text view, then applies the given spans.
 * The order is fetched through the delegate on each run, so the text reflects whatever Order the
 * delegate currently returns.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.model.orders.Order
import com.cyrolor.model.orders.ext.getDeliveryTime
import com.cyrolor.ui.common.getPribeTorLocale
import ic.gui.view.text.TextView
import ic.gui.view.text.span.TextSpan
import ic.ifaces.action.Action
import ic.struct.list.List
import ic.util.text.time.formatTime
import ic.util.time.Time

internal class DeliveryTimeAction(
    private val view: TextView,
    private val spans: List<TextSpan?>,
    private val orderDelegate: () -> Order
) : Action {

    override fun run() {
        val deliveryTime: Time? = orderDelegate().getDeliveryTime()
        // The date part uses the pattern "dd MMMM" (two-digit day, full month name) in the locale
        // from getPribeTorLocale, followed by a comma and the order's deliveryTimeString.
        view.value = "${deliveryTime?.formatTime("dd MMMM", getPribeTorLocale(), false)}, ${orderDelegate().deliveryTimeString}"
        view.setSpans(spans)
    }
}
