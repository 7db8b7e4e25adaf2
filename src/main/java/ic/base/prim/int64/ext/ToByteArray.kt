/*
 * Serializes a 64-bit integer into eight bytes in big-endian order.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int64.Int64

/**
 * ushr shifts in zeros and toByte keeps the low eight bits, so 258 gives 0,0,0,0,0,0,1,2.
 */
fun Int64.toByteArray(): ByteArray = byteArrayOf(

	(this ushr 56).toByte(),
	(this ushr 48).toByte(),
	(this ushr 40).toByte(),
	(this ushr 32).toByte(),
	
	(this ushr 24).toByte(),
	(this ushr 16).toByte(),
	(this ushr  8).toByte(),
	(this        ).toByte(),

)
