/*
 * A clickable view that asks the OrderViewController to open the phone dialer with the current
 * outlet's pickup telephone after normalizing it. Its touch area is widened evenly on all sides by
 * clickExtraRadius, and secondary clicks are disabled.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import ic.util.text.phonenumber.normalizePhoneNumber
import pribetor.orders.ui.order.OrderViewController

internal class OutletPhoneClickableView(

    override val isClickEnabled: Boolean,
    override val clickTouchDirective: TouchDirective,
    private val clickExtraRadius: Float,

    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,

    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,

    private val controller: OrderViewController,

    ) : ClickableView() {

    override fun onClick() {
        // controller.outlet must be non-null when the click happens, or the !! throws. A missing
        // pickup or telephone becomes an empty string before normalizePhoneNumber is called with
        // "380" as the country code.
        controller.openPhoneDialer(normalizePhoneNumber(controller.outlet!!.pickup?.telephone.orEmpty(), countryCode = "380"))
    }

    override val touchExtraRadiusLeft get() = clickExtraRadius
    override val touchExtraRadiusRight get() = clickExtraRadius
    override val touchExtraRadiusTop get() = clickExtraRadius
    override val touchExtraRadiusBottom get() = clickExtraRadius
    override val isSecondaryClickEnabled = false

    override fun onSecondaryClick() {
    }


}
