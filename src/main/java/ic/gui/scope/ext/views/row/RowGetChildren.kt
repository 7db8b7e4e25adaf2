/*
 * Builds a RowView with fixed layout values whose children come from getChildren each time
 * subviews is read.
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

    opacity : Float,

    getChildren : () -> List<View>

): RowView = object : RowView() {

    // Nothing is cached, so every read calls the lambda and the child list may differ between
    // layout passes.
    override val subviews get() = getChildren()

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity get() = opacity

};
