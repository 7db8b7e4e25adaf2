/*
 * A stack container whose properties all return constructor values, except its size. Width and
 * height are read from two given child views each time they are accessed.
 */
package com.cyrolor.ui.profile.personal.phone.view

import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class ClearButtonStackView(
    private val layoutWeightValue: Float,
    private val layoutHorizontalAlignValue: Float,
    private val layoutVerticalAlignValue: Float,
    private val opacityValue: Float,
    private val translationXValue: Float,
    private val translationYValue: Float,
    private val subviewsValue: List<View>,
    private val debugNameValue: String?,
    private val debugColorValue: ic.graphics.color.Color?,
    private val childFirst: View,
    private val childSecond: View
): StackView() {

    override val layoutWeight: Float get() = layoutWeightValue
    override val layoutHorizontalAlign: Float get() = layoutHorizontalAlignValue
    override val layoutVerticalAlign: Float get() = layoutVerticalAlignValue
    override val opacity: Float get() = opacityValue
    override val translationX: Float get() = translationXValue
    override val translationY: Float get() = translationYValue
    /**
     * The list is returned exactly as given. The two size children are separate arguments and are
     * not looked up in this list.
     */
    override val subviews: List<View> get() = subviewsValue
    override val debugName: String? get() = debugNameValue
    override val debugColor: ic.graphics.color.Color? get() = debugColorValue

    /**
     * Height comes from childSecond and width from childFirst at read time, so a change in a
     * child's size shows up without rebuilding the stack.
     */
    override val layoutHeight: Float get() = childSecond.layoutHeight
    override val layoutWidth: Float get() = childFirst.layoutWidth
}
