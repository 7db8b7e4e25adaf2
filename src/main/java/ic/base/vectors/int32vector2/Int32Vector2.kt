/*
 * Two Int32 coordinates, with one shared constant vector at the origin.
 */
package ic.base.vectors.int32vector2

import ic.base.prim.int32.Int32

interface Int32Vector2 {

    val x: Int32
    val y: Int32

    companion object {

        val zero: Int32Vector2 = ConstantInt32Vector2(0, 0)

    }

}
