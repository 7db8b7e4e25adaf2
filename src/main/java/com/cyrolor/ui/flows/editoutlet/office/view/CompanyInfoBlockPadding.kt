/*
 * Provides two ways to wrap one child in a PaddingView. In both, each side's padding is the sum of
 * the shared padding, the axis amount and that side's own amount. For example, left 4, horizontal
 * 8 and padding 2 give a left padding of 14. The function form adds the values up in getters on
 * every read, while the class adds them once when it is constructed.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal fun CompanyInfoBlockPadding(
    child: View,
    left: Float = 0F,
    horizontal: Float = 0F,
    padding: Float = 0F,
    right: Float = 0F,
    top: Float = 0F,
    vertical: Float = 0F,
    bottom: Float = 0F,
    translationY: Float = 0F,
    layoutWeight: Float = 1F,
    debugName: String? = null,
    debugColor: Color? = null,
    touchDebugName: String? = null,
    isManualDrawEnabled: Boolean = false
) : PaddingView = object : PaddingView() {

    // The right side works the same way: right 0, horizontal 8 and padding 2 give 10. The vertical
    // sides use vertical, top or bottom in place of these.
    override val leftPadding get() = horizontal + left + padding
    override val rightPadding get() = horizontal + right + padding
    override val topPadding get() = vertical + top + padding
    override val bottomPadding get() = vertical + bottom + padding
    override val translationY get() = translationY
    override val subview get() = child
    override val layoutWeight get() = layoutWeight
    override val debugName get() = debugName
    override val debugColor get() = debugColor
    override val touchDebugName get() = touchDebugName
    override val isManualDrawEnabled get() = isManualDrawEnabled

}

/**
 * Unlike the function, this class takes its side and axis amounts under Padding-suffixed names
 * with no defaults, and it fixes the sums at construction.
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
     * The parameters named leftPadding and so on shadow the properties only inside these
     * initializers. After construction, the properties hold the summed values.
     */
    override val leftPadding = leftPadding + horizontalPadding + padding
    override val rightPadding = rightPadding + horizontalPadding + padding
    override val topPadding = topPadding + verticalPadding + padding
    override val bottomPadding = bottomPadding + verticalPadding + padding

}
