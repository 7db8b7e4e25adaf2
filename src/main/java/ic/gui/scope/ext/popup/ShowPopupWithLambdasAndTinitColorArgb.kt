/*
 * Does the same lambda-to-Popup wrapping as the Color-based overload, but takes the background
 * tint as a raw Int and converts it to a Color first. The tint has no default here, so a call that
 * leaves out the tint cannot resolve to this overload.
 */
package ic.gui.scope.ext.popup

import ic.graphics.color.Color
import ic.gui.popup.Popup
import ic.gui.popup.scope.PopupScope
import ic.gui.scope.GuiScope
import ic.gui.view.View

public inline fun GuiScope.showPopup(
    horizontalAlign: Float = ic.gui.align.center,
    verticalAlign: Float = ic.gui.align.center,
    isCloseable: Boolean,
    backgroundTintColor: Int,
    backgroundBlurRadius: Float = 0f,
    noinline onClose: (completely: Boolean) -> Unit = {},
    noinline initView: PopupScope.() -> View
) {

    // Shadows the Int parameter, so the backgroundTintColor forwarded below is the converted Color
    // and not the Int.
    val backgroundTintColor = Color(backgroundTintColor)

    showPopup(
        popup = object : Popup {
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
