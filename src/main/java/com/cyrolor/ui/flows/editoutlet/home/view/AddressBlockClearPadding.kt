/*
 * Wraps one child in padding where each side is the sum of three constructor values: that side's
 * own value, the value for its axis (horizontal or vertical), and a shared value added to every
 * side.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class AddressBlockClearPadding(

    override val translationY: Float,

    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,

    private val child: View,

    override val layoutWeight: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean,

    ): PaddingView() {

    /**
     * Example: left 0, horizontal 8, padding 0 gives 8. The right side also adds horizontal, so
     * the axis value pads both ends.
     */
    override val leftPadding get() = left + horizontal + padding
    override val rightPadding get() = right + horizontal + padding
    override val topPadding get() = top + vertical + padding
    override val bottomPadding get() = bottom + vertical + padding
    override val subview get() = child

}
