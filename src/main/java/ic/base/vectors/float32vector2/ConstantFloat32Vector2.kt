/*
 * A Float32Vector2 whose x and y are fixed when built.
 */
package ic.base.vectors.float32vector2

import ic.base.prim.float32.Float32

class ConstantFloat32Vector2 (

	override val x: Float32,
	override val y: Float32

) : BaseFloat32Vector2()
