/*
 * Wraps one subview in padding. Each side's padding is computed once, at construction, from three
 * values added together.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

private class SmsCodeInputPadding(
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
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean
) : PaddingView() {

    /**
     * Each side adds its own value, the matching axis value and the shared padding. For example,
     * left 4, horizontal 8 and padding 2 give a leftPadding of 14. Top and bottom use
     * verticalPadding in place of horizontalPadding.
     */
    override val leftPadding: Float = leftPadding + horizontalPadding + padding
    override val rightPadding: Float = rightPadding + horizontalPadding + padding
    override val topPadding: Float = topPadding + verticalPadding + padding
    override val bottomPadding: Float = bottomPadding + verticalPadding + padding

}
