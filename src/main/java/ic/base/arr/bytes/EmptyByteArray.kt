/*
 * One shared zero-length array handed out by the ByteArray factories.
 */
package ic.base.arr.bytes

val emptyByteArray = kotlin.ByteArray (0)
