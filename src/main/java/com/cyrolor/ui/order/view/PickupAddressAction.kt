/*
 * Writes the pickup address of the controller's outlet into a text view, then applies the given
 * spans.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.order.OrderViewController
import ic.gui.view.text.TextView
import ic.gui.view.text.span.TextSpan
import ic.ifaces.action.Action
import ic.struct.list.List

internal class PickupAddressAction(
    private val view: TextView,
    private val spans: List<TextSpan?>,
    private val controller: OrderViewController
) : Action {

    override fun run() {
        // The outlet itself must be non-null, or the !! throws; a null pickup or a null address
        // falls back to an empty string.
        val address: String = controller.outlet!!.pickup?.address ?: ""
        view.value = address
        view.setSpans(spans)
    }
}
