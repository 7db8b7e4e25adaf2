package ic.base.vectors.int32rect2.ext

import ic.base.escape.breakable.Break
import ic.base.vectors.int32rect2.Int32Rect2
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

fun Int32Rect2.forEachGlobal (action: (point: Int32Vector2) -> Unit) {

    // Left and top are read once. Height is read once when the range is built. Width is re-read
    // for every row.
    val left = this.left
    val top = this.top

    // A Break thrown by action ends only the current row, a Break thrown while reading the width ends the iteration
    try {
        for (rowIndex in 0 until height) {

            val width = this.width

            try {
                for (columnIndex in 0 until width) {

                    // Points are global, e.g. left 3, top 2 gives (3, 2) first.
                    val x = left + columnIndex
                    val y = top + rowIndex

                    action(ConstantInt32Vector2(x, y))
                }
            } catch (rowBreak: Break) {}
        }
    } catch (iterationBreak: Break) {}
}
