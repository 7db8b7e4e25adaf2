/*
 * Builds a RowView from a fixed set of children and computes its width and height once. Each is
 * positive infinity if a child is infinite along that axis, and negative infinity otherwise.
 */
package ic.gui.scope.ext.views.row

import ic.funs.effector.find.Found
import ic.gui.view.View
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

internal fun Row(

    vararg children : View

): RowView = object : RowView() {

    // This must stay above the size initializers, which read it, because Kotlin initializes
    // properties in declaration order.
    override val subviews : List<View> = ListFromArray(children, true)

    // Found is thrown to stop at the first view that stretches infinitely
    override val layoutWidth : Float = try {
        subviews { if (it.layoutWidth == Float.POSITIVE_INFINITY) throw Found }
        Float.NEGATIVE_INFINITY
    } catch (found : Found) {
        Float.POSITIVE_INFINITY
    }

    override val layoutHeight : Float = try {
        subviews {
            // Unlike the width check, this one skips EmptyView children, so an infinitely tall
            // spacer does not make the row's height infinite.
            if (it !is EmptyView && it.layoutHeight == Float.POSITIVE_INFINITY) throw Found
        }
        Float.NEGATIVE_INFINITY
    } catch (found : Found) {
        Float.POSITIVE_INFINITY
    }

}
