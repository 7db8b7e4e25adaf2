/*
 * Splits a Short into two bytes, high byte first: 0x1234 gives [0x12, 0x34].
 */
package ic.base.prim.int16.ext

fun Short.toByteArray(): ByteArray = byteArrayOf(this.toInt().ushr(8).toByte(), this.toByte())
