/*
 * Two Float32 coordinates, read-only through this interface, so implementations may compute them.
 */
package ic.base.vectors.float32vector2

import ic.base.prim.float32.Float32

interface Float32Vector2 {

    val x: Float32
    val y: Float32

}
