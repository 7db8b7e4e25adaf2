/*
 * Function forms of the same mapping: true gives 1 and false gives -1.
 */
package ic.base.prim.bool

fun booleanToSymmetricFloat32(b: Boolean) = if (b) 1f else -1f

fun booleanToSymmetricFloat64(b: Boolean) = if (b) 1.0 else -1.0
