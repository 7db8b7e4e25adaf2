/*
 * Base class for bottom popups shown over a black background at 25 percent alpha; subclasses
 * provide the content view and may provide a title view.
 */
package com.cyrolor.ui.common.popups.bottom

import com.cyrolor.ui.common.popups.bottom.view.PribeTorBottomPopupView

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View

abstract class PribeTorBottomPopup(
    val toShowHandle: Boolean,
    val height: Float = Float.NEGATIVE_INFINITY
) : Popup() {

    /**
     * A visible handle makes the popup closeable; without the handle it is blocking.
     */
    override val behavior: Behavior = if (toShowHandle) Behavior.Closeable else Behavior.Blocking

    override fun BackgroundView() = Solid (
        Color.black.copy(alpha = 0.25f)
    )

    open fun initTitleView(): View? = null
    abstract fun initContentView(): View

    /**
     * Marked final, so subclasses shape the view only through initTitleView and initContentView;
     * height is passed through unchanged, including its NEGATIVE_INFINITY default.
     */
    final override fun PopupView() = PribeTorBottomPopupView(
        toShowHandle = toShowHandle,
        height = height,
        titleView = initTitleView(),
        contentView = initContentView()
    )

}
