package ic.gui.scope.ext.views.column

import ic.funs.effector.find.Found
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

inline fun Column(vararg children: View): ColumnView = object : ColumnView() {

    // This must stay above the size initializers, which read subviews while the object is being
    // constructed.
    override val subviews = ListFromArray<View>(children, true)

    // Fills the width if at least one child fills it, otherwise wraps
    override val layoutWidth: Float = try {
        subviews {
            if (it.layoutWidth == Float.POSITIVE_INFINITY) {
                throw Found
            }
        }
        // If no child fills this axis, including when there are no children at all, the column
        // wraps its content.
        Float.NEGATIVE_INFINITY
    } catch (found: Found) {
        Float.POSITIVE_INFINITY
    }

    // Fills the height if at least one child fills it, otherwise wraps
    override val layoutHeight: Float = try {
        subviews {
            if (it.layoutHeight == Float.POSITIVE_INFINITY) {
                throw Found
            }
        }
        Float.NEGATIVE_INFINITY
    } catch (found: Found) {
        Float.POSITIVE_INFINITY
    }

}
