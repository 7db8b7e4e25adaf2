/*
 * Adds doubles where null means absent: a null side yields the other operand, and two nulls yield
 * null.
 */
package ic.base.primitives.float64

import ic.base.prim.float64.Float64

infix operator fun Float64?.plus (other: Float64) : Float64 {

	if (this == null) return other
	return this + other
}


infix operator fun Float64?.plus (other: Float64?) : Float64? {

	if (this != null && other != null) return this + other
	if (this != null && other == null) return this
	if (this == null && other != null) return other

	return null
}
