/*
 * Reinterprets the Int's bits as IEEE 754 single, e.g. 0x3F800000 gives 1.0f.
 */
package ic.base.prim.int32.ext

val Int.rawBitsAsFloat32 get() = Float.fromBits(this)
