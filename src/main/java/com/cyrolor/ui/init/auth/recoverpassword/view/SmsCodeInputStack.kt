/*
 * Stacks its subviews but takes its size from two chosen children: width from widthChild and
 * height from heightChild. Both are read on each access, so the stack follows those children if
 * their sizes change.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

private class SmsCodeInputStack(
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val translationX: Float,
    override val translationY: Float,
    override val subviews: List<View>,
    override val debugName: String?,
    override val debugColor: Color?,
    private val widthChild: View,
    private val heightChild: View
) : StackView() {

    override val layoutHeight: Float get() = heightChild.layoutHeight

    override val layoutWidth: Float get() = widthChild.layoutWidth

}
