/*
 * Builds a RowView whose layout size, weight, alignment, opacity, children and debug labels come
 * straight from the arguments, so each of those getters returns the same value on every read.
 */
package ic.gui.scope.ext.views.row

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

internal fun Row(

    width : Float,

    height : Float,

    weight : Float = 1f,

    horizontalAlign : Float = center,

    verticalAlign : Float = center,

    opacity : Float = 1f,

    getTranslationY: () -> Float = {0f},

    children : List<View>,

    debugName : String? = null,

    debugColor : Color? = null,

    touchDebugName : String? = null,

): RowView = object : RowView() {

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity get() = opacity

    override val subviews : List<View> get() = children

    // The only value that can change: getTranslationY runs on each access, so a caller can shift
    // the row vertically without rebuilding it, and the default lambda keeps it at 0.
    override val translationY get() = getTranslationY()

    override val debugName get() = debugName

    override val debugColor get() = debugColor

    override val touchDebugName get() = touchDebugName

};
