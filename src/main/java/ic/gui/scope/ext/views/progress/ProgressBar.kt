/*
 * Draws a horizontal progress bar as a stack of two layers: a solid fill in the remaining color,
 * with a done-colored card on top whose width is the stack's current width times the progress. The
 * progress and done-color callbacks are called on every property read, so their changes appear
 * without rebuilding the view.
 */
package ic.gui.scope.ext.views.progress

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.card.CardView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.width
import ic.struct.list.List

fun ProgressBar(
    width           : Float = Float.POSITIVE_INFINITY,
    height          : Float,
    getDoneColor    : () -> Color,
    remainingColor  : Color,
    getProgress     : () -> Float
): StackView {
    //Creating stable values
    lateinit var view: StackView
    val horizontalAlign = left
    val verticalAlign = center
    // Order sets the stacking: the remaining-color fill comes first, and the done card comes
    // second, drawn over it.
    val children = List(
        Solid(remainingColor),
        object : CardView() {
            override val layoutWeight get() = 1f
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            // Width is the stack's width times the progress. For example, a stack 200 wide at
            // progress 0.25 gives a 50-wide done bar. This getter reads view, which is only
            // assigned below, so it works only once this function has finished building the stack.
            override val layoutWidth get() = view.width * getProgress()
            // The done bar is left-aligned, so it grows from the left edge, and it is vertically
            // centered within the bar's full height.
            override val layoutHorizontalAlign get() = horizontalAlign
            override val layoutVerticalAlign get() = verticalAlign
            override val opacity get() = 1f
            override val backgroundColor get() = getDoneColor()
        }
    )
    // Width defaults to positive infinity, and height has no default, so every caller must give a
    // height. All the other layout and transform values are fixed constants.
    view = object : StackView() {
        override val layoutWidth get() = width
        override val layoutHeight get() = height
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val layoutWeight get() = 1f
        override val translationX get() = 0f
        override val translationY get() = 0f
        override val z get() = 0
        override val toExcludeFromBlur get() = false
        override val opacity get() = 1f
        override val subviews get() = children
        override fun afterUpdateContainer() = Unit
        override fun onCloseContainer() = Unit

        override val debugName get() = null

        override val debugColor get() = null

        override val touchDebugName get() = null

    }
    // At this point view is assigned, so the done card's width getter can now read it.
    return view
}
