/*
 * Clickable area for the recover-password screen that forwards a primary click to the controller's
 * send-again handler. Whether clicks are accepted, and the extra touch margin, are both fixed for
 * each instance.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.impl.onClickSendAgain

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

internal class RecoverPasswordSendAgainView(
    private val clickEnabled: Boolean,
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
    private val controller: RecoverPasswordViewController
): ClickableView() {

    override val isClickEnabled get() = clickEnabled

    override fun onClick() = controller.onClickSendAgain()

    /**
     * Secondary clicks are switched off, and the handler below does nothing.
     */
    override val isSecondaryClickEnabled get() = false

    override fun onSecondaryClick() {}

    /**
     * A single radius value widens the touch area equally in every direction. For example, 8 adds
     * 8 on each of the four sides.
     */
    override val touchExtraRadiusLeft get() = clickExtraRadius

    override val touchExtraRadiusRight get() = clickExtraRadius

    override val touchExtraRadiusTop get() = clickExtraRadius

    override val touchExtraRadiusBottom get() = clickExtraRadius

}
