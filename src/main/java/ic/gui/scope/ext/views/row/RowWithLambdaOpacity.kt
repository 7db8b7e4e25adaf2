/*
 * Builds a RowView whose children and layout values are fixed, while its opacity is read through
 * getOpacity on every access.
 */
package ic.gui.scope.ext.views.row

import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

internal fun Row(

    width : Float,

    height : Float,

    weight : Float,

    horizontalAlign : Float,

    verticalAlign : Float,

    getOpacity: () -> Float,

    children : List<View>

): RowView = object : RowView() {

    override val subviews get() = children

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    // Opacity is evaluated again on each read, so a caller can fade the row without rebuilding it.
    override val opacity get() = getOpacity()

};
