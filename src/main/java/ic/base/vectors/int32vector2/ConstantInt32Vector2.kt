/*
 * An Int32Vector2 whose x and y are fixed when built.
 */
package ic.base.vectors.int32vector2

import ic.base.prim.int32.Int32

class ConstantInt32Vector2 (

	override val x: Int32,
	override val y: Int32

) : BaseInt32Vector2()
