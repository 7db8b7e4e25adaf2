/*
 * Text input for the rate-order screen that copies each edit into a controller's custom answer and
 * refreshes its views.
 */
package pribetor.orders.ui.order.rate.view

import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput
import pribetor.orders.ui.order.rate.RateOrderViewController

class LoadedLayoutTextInput(
    override val isAllCaps: Boolean,
    override val toFocusByDefault: Boolean,
    override val onOkayAction: OnOkayAction,
    override val isOtp: Boolean,
    private val controller: RateOrderViewController,
    private val otherController: RateOrderViewController
) : TextInput() {

    /**
     * Returns CommonText while controller.submitTask is null, and null once a submit task exists.
     */
    override val type: Type? get() {
        if (controller.submitTask == null) {
            return Type.CommonText
        }
        return null
    }

    /**
     * The text goes to otherController, not controller, and updateAllViews runs after the field is
     * set so redrawn views read the new answer.
     */
    override fun onTextChange(newText: String) {
        otherController.customAnswer = newText
        otherController.updateAllViews()
    }

}
