/*
 * Alignment fractions along one axis: 0 is the left or top edge, 1 the right or bottom, and 0.5
 * the center. Gravity pairs a horizontal and a vertical fraction into a constant vector.
 */
package ic.gui.align

import ic.base.vectors.float32vector2.ConstantFloat32Vector2
import ic.base.vectors.float32vector2.Float32Vector2

const val left = 0f

const val right = 1f

const val top = left

const val bottom = right

const val center = 0.5f

val Left = left

val Right = right

val Top = top

val Bottom = bottom

val Center = center


inline val Float32Vector2.horizontal : Float get() =  x

val Float32Vector2.vertical : Float get() =  y

fun Gravity (horizontal : Float, vertical : Float) : Float32Vector2 =
    ConstantFloat32Vector2(x = horizontal, y = vertical)
