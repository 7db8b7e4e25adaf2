/*
 * Padding wrapper in which each side's padding is the sum of a side-specific value, a value shared
 * along the axis and a value common to all sides.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class RecoverPasswordPaddingView(
    override val translationY: Float,
    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,
    override val subview: View,
    override val layoutWeight: Float,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    override val isManualDrawEnabled: Boolean
): PaddingView() {

    /**
     * For example, left 4, horizontal 8 and padding 2 give a left padding of 14. Right padding
     * uses the same horizontal and padding terms.
     */
    override val leftPadding get() = left + horizontal + padding

    override val rightPadding get() = right + horizontal + padding

    /**
     * Top and bottom padding share the vertical term in place of horizontal.
     */
    override val topPadding get() = top + vertical + padding

    override val bottomPadding get() = bottom + vertical + padding

}
