/*
 * Wraps one optional subview in padding, with each of the four sides summed from caller values.
 * Translation, weight and debug data are passed straight through.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PribeTorTextInputPadding(
    override val translationY: Float,
    private val left: Float, private val horizontal: Float, private val padding: Float, private val right: Float,
    private val top: Float, private val vertical: Float, private val bottom: Float,
    override val subview: View?,
    private val weight: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean,
) : PaddingView() {

    /**
     * Each side adds its own value, the shared axis value and the common padding. For example,
     * left 4, horizontal 8 and padding 2 give 14, and right 0 with the same others gives 10.
     */
    override val leftPadding: Float get() = left + horizontal + padding
    override val rightPadding: Float get() = right + horizontal + padding
    override val topPadding: Float get() = top + vertical + padding
    override val bottomPadding: Float get() = bottom + vertical + padding

    override val layoutWeight: Float get() = weight

}
