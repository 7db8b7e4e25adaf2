/*
 * Packs eight bytes big-endian into a Long, byte 0 most significant; masking with 0xFF stops
 * negative bytes, e.g. -1, from sign-extending into higher bits.
 */
package ic.base.prim.int64

import ic.app.tier.Tier
import ic.app.tier.tier

inline fun Int64(vararg bytes: Byte): Long {

	// The size check is skipped in the Production tier, where a shorter array fails on indexing
	// and extra bytes are ignored.
	if (tier != Tier.Production) {
		if (bytes.size != 8) throw AssertionError(null)
	}

	return (bytes[0].toLong().and(0xFFL).shl(56)) or
			(bytes[1].toLong().and(0xFFL).shl(48)) or
			(bytes[2].toLong().and(0xFFL).shl(40)) or
			(bytes[3].toLong().and(0xFFL).shl(32)) or
			(bytes[4].toLong().and(0xFFL).shl(24)) or
			(bytes[5].toLong().and(0xFFL).shl(16)) or
			(bytes[6].toLong().and(0xFFL).shl(8)) or
			(bytes[7].toLong().and(0xFFL))
}

/**
 * This overload does the same packing from eight parameters; the order of the or terms is
 * irrelevant because each fills its own byte.
 */
@Suppress("FunctionName")
inline fun Int64(
	byte0: Byte, byte1: Byte, byte2: Byte, byte3: Byte,
	byte4: Byte, byte5: Byte, byte6: Byte, byte7: Byte
) = (byte1.toLong().and(0xFFL).shl(48)) or
	(byte0.toLong().and(0xFFL).shl(56)) or
	(byte2.toLong().and(0xFFL).shl(40)) or
	(byte3.toLong().and(0xFFL).shl(32)) or
	(byte4.toLong().and(0xFFL).shl(24)) or
	(byte5.toLong().and(0xFFL).shl(16)) or
	(byte6.toLong().and(0xFFL).shl(8)) or
	(byte7.toLong().and(0xFFL))
