/*
 * Shows the pickup telephone of the controller's outlet in a text view, then applies the given
 * spans. The raw number is normalized and then split into groups by addSpacesToPhoneNumber before
 * display.
 */
package com.cyrolor.ui.order.view

import com.cyrolor.ui.order.OrderViewController
import ic.gui.view.text.TextView
import ic.gui.view.text.span.TextSpan
import ic.ifaces.action.Action
import ic.struct.list.List
import ic.util.text.phonenumber.addSpacesToPhoneNumber
import ic.util.text.phonenumber.normalizePhoneNumber

internal class PickupPhoneAction(
    private val view: TextView,
    private val spans: List<TextSpan?>,
    private val controller: OrderViewController
) : Action {

    override fun run() {
        // The outlet must be non-null, or the !! throws; a null pickup or a null telephone becomes
        // an empty string before normalization.
        val telephone: String = controller.outlet!!.pickup?.telephone ?: ""
        // Numbers are normalized against the 380 country code
        view.value = normalizePhoneNumber(telephone, countryCode = "380")
            .addSpacesToPhoneNumber()
        view.setSpans(spans)
    }
}
