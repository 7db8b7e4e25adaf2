/*
 * Wraps the initView and onClose lambdas in an anonymous Popup and hands it, with the alignment,
 * tint, blur and closeability settings, to the showPopup overload that takes a Popup. Only
 * isCloseable and initView are required; the defaults give a centered popup with a transparent
 * tint, no blur and a no-op close handler.
 */
package ic.gui.scope.ext.popup

import ic.gui.popup.Popup
import ic.gui.popup.scope.PopupScope
import ic.gui.scope.GuiScope
import ic.gui.view.View

public inline fun GuiScope.showPopup(
    horizontalAlign: Float = ic.gui.align.center,
    verticalAlign: Float = ic.gui.align.center,
    isCloseable: Boolean,
    backgroundTintColor: ic.graphics.color.Color = ic.graphics.color.Color.transparent,
    backgroundBlurRadius: Float = 0f,
    noinline onClose: (completely: Boolean) -> Unit = {},
    noinline initView: PopupScope.() -> View
) {
    showPopup(
        popup = object : Popup {
            // Inside initView, the PopupScope is the receiver of the caller's lambda.
            override fun PopupScope.initView(): View = initView.invoke(this)
            override fun onClose(completely: Boolean) = onClose.invoke(completely)
        },
        horizontalAlign = horizontalAlign,
        verticalAlign = verticalAlign,
        backgroundTintColor = backgroundTintColor,
        backgroundBlurRadius = backgroundBlurRadius,
        isCloseable = isCloseable
    )
}
