/*
 * Splits an Int into four bytes, most significant first: 0x01020304 gives [1, 2, 3, 4].
 */
package ic.base.prim.int32.ext

@Suppress("NOTHING_TO_INLINE")
inline fun Int.toByteArray(): ByteArray = byteArrayOf(
	(this ushr 24).toByte(),
	(this ushr 16).toByte(),
	(this ushr 8).toByte(),
	(this).toByte()
)
