/*
 * Writes the controller's outlet, rendered through getReadable, into a text view and then applies
 * the given spans.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.order.OrderViewController
import com.cyrolor.util.getReadable
import ic.gui.view.text.TextView
import ic.gui.view.text.span.TextSpan
import ic.ifaces.action.Action
import ic.struct.list.List

internal class OutletReadableAction(
    private val view: TextView,
    private val spans: List<TextSpan?>,
    private val controller: OrderViewController
) : Action {

    override fun run() {
        // The controller's outlet must be set before this runs; if it is null, the !! throws a
        // NullPointerException.
        val outlet: Outlet = controller.outlet!!
        view.value = outlet.getReadable()
        view.setSpans(spans)
    }
}
