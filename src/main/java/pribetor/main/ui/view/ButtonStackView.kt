/*
 * Stacks the given subviews, taking layout, opacity, z-order, translation, blur exclusion and
 * debug values straight from the constructor, so none of them can change on an existing instance.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class ButtonStackView(
    override val subviews: List<View>,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val z: Int,
    override val translationX: Float,
    override val translationY: Float,
    override val toExcludeFromBlur: Boolean,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
) : StackView() {

    /**
     * Both container lifecycle hooks are empty, so nothing extra runs after an update or on close.
     */
    override fun afterUpdateContainer() { }
    override fun onCloseContainer() { }

}
