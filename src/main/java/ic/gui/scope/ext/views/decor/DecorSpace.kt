/*
 * Two factories build empty views that take up space for the scope's top or bottom decor. Each
 * view fills any available width, takes weight 1 and is centered both ways. Its height is read
 * from the scope's topDecorHeight or bottomDecorHeight each time layout asks, so it follows later
 * changes in the scope. Only the bottom variant accepts a debug color.
 */
package ic.gui.scope.ext.views.decor

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.container.empty.EmptyView

fun ViewScope.TopDecorSpace(
    debugName: String? = null
) : View {
    // Copied under another name because debugName inside the object refers to the overridden
    // property, and reading it there would call its own getter.
    val debugNameArg = debugName
    return object : EmptyView() {

        override val debugName get() = debugNameArg

        override val debugColor: Color? get() = null

        override val layoutWidth get() = Float.POSITIVE_INFINITY

        /**
         * Qualified with the scope receiver so the height comes from the ViewScope and not from
         * the view itself.
         */
        override val layoutHeight get() = this@TopDecorSpace.topDecorHeight

        override val layoutWeight get() = 1F

        override val layoutHorizontalAlign get() = center

        override val layoutVerticalAlign get() = center

    }
}

fun ViewScope.BottomDecorSpace(
    debugName: String? = null,
    debugColor: Color? = null
) : View {
    val debugNameArg = debugName
    val debugColorArg = debugColor
    return object : EmptyView() {

        override val debugName get() = debugNameArg

        override val debugColor get() = debugColorArg

        override val layoutHeight get() = this@BottomDecorSpace.bottomDecorHeight

        override val layoutWidth get() = Float.POSITIVE_INFINITY

        override val layoutWeight get() = 1F

        override val layoutHorizontalAlign get() = center

        override val layoutVerticalAlign get() = center

    }
}
