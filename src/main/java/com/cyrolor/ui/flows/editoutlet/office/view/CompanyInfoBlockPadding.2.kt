package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

/**
 * The final padding on each side combines three inputs: that side's own padding, the padding for
 * its axis, and the padding shared by all sides.
 */
internal class CompanyInfoBlockPadding(
    override val translationY: Float,
    leftPadding: Float,
    horizontalPadding: Float,
    padding: Float,
    rightPadding: Float,
    topPadding: Float,
    verticalPadding: Float,
    bottomPadding: Float,
    override val subview: View,
    override val layoutWeight: Float,
    override val debugName: String? = null,
    override val debugColor: Color? = null,
    override val touchDebugName: String? = null,
    override val isManualDrawEnabled: Boolean = false,
) : PaddingView() {

    /**
     * For example, leftPadding 2, horizontalPadding 8 and padding 4 give a left padding of 14.
     */
    override val leftPadding = leftPadding + horizontalPadding + padding
    override val rightPadding = rightPadding + horizontalPadding + padding
    override val topPadding = topPadding + verticalPadding + padding
    override val bottomPadding = bottomPadding + verticalPadding + padding

}
