/*
 * Two Int64 coordinates, read-only through this interface.
 */
package ic.base.vectors.int64vector2

import ic.base.prim.int64.Int64

interface Int64Vector2 {

    val x: Int64
    val y: Int64

}
