/*
 * Wraps a single child in padding, and each side's padding is computed when read. It is the sum of
 * that side's own value, the value shared along its axis, and the value that applies to all sides.
 */
package com.cyrolor.ui.init.auth.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PaddedClearIconView(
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
    override val isManualDrawEnabled: Boolean
) : PaddingView() {

    /**
     * For example, left 2, horizontal 8 and padding 1 give a leftPadding of 11. Horizontal also
     * feeds rightPadding, while vertical feeds both top and bottom.
     */
    override val leftPadding: Float get() = left + horizontal + padding
    override val rightPadding: Float get() = right + horizontal + padding
    override val topPadding: Float get() = top + vertical + padding
    override val bottomPadding: Float get() = bottom + vertical + padding

    override val subview: View get() = child
}
