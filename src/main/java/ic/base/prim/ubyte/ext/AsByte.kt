/*
 * Reinterprets an unsigned byte's bits as signed, so 255 becomes -1.
 */
package ic.base.prim.ubyte.ext

val UByte.asByte: Byte get() = toByte()
