/*
 * An Int64Vector2 whose x and y are fixed when built.
 */
package ic.base.vectors.int64vector2

import ic.base.prim.int64.Int64

class ConstantInt64Vector2 (

	override val x: Int64,
	override val y: Int64

) : BaseInt64Vector2()
