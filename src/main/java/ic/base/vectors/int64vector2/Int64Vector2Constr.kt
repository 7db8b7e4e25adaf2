/*
 * Builds an Int64Vector2 from two coordinates as a ConstantInt64Vector2.
 */
package ic.base.vectors.int64vector2

import ic.base.prim.int64.Int64

fun Int64Vector2 (x: Int64, y: Int64) : Int64Vector2 = ConstantInt64Vector2(x, y)
