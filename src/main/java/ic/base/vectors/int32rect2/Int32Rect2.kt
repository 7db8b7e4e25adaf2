/*
 * A rectangle given by its left and top edges and its size.
 */
package ic.base.vectors.int32rect2

import ic.base.prim.int32.Int32

interface Int32Rect2 {

    val left: Int32
    val top: Int32

    val width: Int32
    val height: Int32

}
