/*
 * Builds a horizontal scroll container around one child view as an anonymous HorizontalScrollView,
 * so callers can describe it with plain arguments instead of a subclass. Each overridden property
 * returns the argument captured at creation, and onScroll hands every reported horizontal offset
 * to the caller's lambda, which does nothing by default.
 */
package ic.gui.scope.ext.views.hscroll

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.HorizontalScrollView

fun HorizontalScroll(

    width : Float = Float.POSITIVE_INFINITY,
    height : Float = Float.POSITIVE_INFINITY,
    weight : Float = 1f,

    horizontalAlign : Float = center,
    verticalAlign : Float = center,
    opacity : Float = 1f,

    child : View,

    onScroll : (
        horizontalOffset : Float
    )  -> Unit = { },

    touchDebugName : String? = null

) : HorizontalScrollView {

    // Width and height default to positive infinity and are passed to layout unchanged, as are the
    // weight and align values.
    return object : HorizontalScrollView() {
        override val layoutWidth get() = width
        override val layoutHeight get() = height
        override val layoutWeight get() = weight
        override val layoutHorizontalAlign get() = horizontalAlign
        override val layoutVerticalAlign get() = verticalAlign
        override val opacity get() = opacity
        override val subview get() = child
        /**
         * The override forwards the offset to the onScroll parameter, which is the captured
         * lambda.
         */
        override fun onScroll (horizontalOffset : Float) = onScroll(horizontalOffset)
        override val touchDebugName : String? get() = touchDebugName
    }

}
