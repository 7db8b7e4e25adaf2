package ic.base.vectors.int32rect2.ext

import ic.base.escape.breakable.Break
import ic.base.vectors.int32rect2.Int32Rect2
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

/**
 * Positions are relative to the rectangle: the first is always (0, 0), whatever left and top are.
 */
fun Int32Rect2.forEachLocal (action: (position: Int32Vector2) -> Unit) {

    // A Break thrown by action ends only the current row, a Break thrown while reading the width ends the iteration
    try {
        for (rowIndex in 0 until height) {

            // Re-read per row, so a getter-backed width can give rows of different lengths.
            val width = this.width

            try {
                for (columnIndex in 0 until width) {

                    action(ConstantInt32Vector2(columnIndex, rowIndex))
                }
            } catch (rowBreak: Break) {}
        }
    } catch (iterationBreak: Break) {}
}
