/*
 * Maps true to 1 and false to -1, as a Float or a Double.
 */
package ic.base.prim.bool

inline val Boolean.asSymmetricFloat32 get() = if (this) 1f else -1f

inline val Boolean.asSymmetricFloat64 get() = if (this) 1.0 else -1.0
