/*
 * Wraps one child view in padding. Each side is the sum of its own amount, the amount for its axis
 * and the amount for all sides.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class PersonalInfoBlockPadding(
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
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    override val isManualDrawEnabled: Boolean
) : PaddingView() {

    /**
     * Example: left 4, horizontal 8 and padding 2 give 14 on the left, and a right of 0 with the
     * same values gives 10.
     */
    override val leftPadding: Float get() = left + horizontal + padding
    override val rightPadding: Float get() = right + horizontal + padding
    override val topPadding: Float get() = top + vertical + padding
    override val bottomPadding: Float get() = bottom + vertical + padding

    override val subview get() = child
}
