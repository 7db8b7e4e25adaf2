/*
 * Supplies column sizing for view groups: the minimum width is the widest child, and the minimum
 * height is the sum of all children's heights. Each child's dp size is converted to pixels with
 * screenDensityFactor. A child whose dp size is an infinity is instead asked for its own intrinsic
 * minimum, using the container dimension the column received. animateLayoutChanges has no default,
 * so every implementer must provide it.
 */
package ic.gui.view.group.column

import ic.base.throwables.EmptyException
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.View
import ic.gui.view.group.ViewGroup
import ic.struct.list.List

interface ColumnView: ViewGroup {

    override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int {
        val children: List<View> = this.children
        return try {
            var isFound = false
            var maxWidthPx = Int.MIN_VALUE
            val length = children.length
            var index = 0L
            while (index < length) {
                val child = children.get(index)
                val childWidthDp = child.widthDp
                // The dp-to-pixel conversion truncates toward zero. For example, 10.5 dp at
                // density 1.5 is 15.75, which gives 15 px.
                val childWidthPx = if (childWidthDp == Float.NEGATIVE_INFINITY || childWidthDp == Float.POSITIVE_INFINITY)
                    child.getIntrinsicMinWidthInPx(containerHeight)
                else when (childWidthDp) {
                    Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                    Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                    else -> (childWidthDp * screenDensityFactor).toInt()
                }
                // The first child seeds maxWidthPx, and later children replace it only when wider.
                // For example, child widths of 40, 120 and 80 px give 120.
                if (isFound) {
                    if (childWidthPx > maxWidthPx) maxWidthPx = childWidthPx
                } else {
                    isFound = true
                    maxWidthPx = childWidthPx
                }
                index++
            }
            if (!isFound) throw EmptyException
            maxWidthPx
        } catch (ignored: EmptyException) {
            // With no children there is no width to report, so this returns 0.
            0
        }
    }

    override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int {
        val children: List<View> = this.children
        val length = children.length
        // Child heights add with no gap, and an empty column returns 0. For example, 20 dp and 30
        // dp at density 2 give 40 + 60 = 100 px.
        var sumPx = 0
        var index = 0L
        while (index < length) {
            val child = children.get(index)
            val childHeightDp = child.heightDp
            sumPx += if (childHeightDp == Float.NEGATIVE_INFINITY || childHeightDp == Float.POSITIVE_INFINITY)
                child.getIntrinsicMinHeightInPx(containerWidth)
            else when (childHeightDp) {
                Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                else -> (childHeightDp * screenDensityFactor).toInt()
            }
            index++
        }
        return sumPx
    }

    var animateLayoutChanges: Boolean

}
