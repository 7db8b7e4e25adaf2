/*
 * Vertical scroll container whose layout, opacity, content and debug labels are fixed at
 * construction.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView

internal class RecoverPasswordScrollView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val subview: View,
    override val debugColor: Color?,
    override val debugName: String,
    override val touchDebugName: String
): VerticalScrollView() {

    /**
     * Scroll offsets are received but ignored, so scrolling triggers no extra behaviour here.
     */
    override fun onScroll(offset: Float) {}

}
