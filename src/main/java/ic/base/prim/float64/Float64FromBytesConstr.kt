/*
 * Rebuilds a double from eight bytes in big-endian order, the first byte holding the sign and the
 * top exponent bits. Each byte is masked with 0xFF so its sign does not spread into higher bits,
 * then shifted into place and OR-ed into one Long whose bits become the double.
 */
package ic.base.prim.float64

import ic.app.tier.Tier
import ic.app.tier.tier

@Suppress("FunctionName")
fun /* constructor */ Float64(bytes: ByteArray): Float64 {
    // The length is checked only outside the production tier; there, a shorter array fails on
    // indexing and extra bytes are ignored.
    if (tier !== Tier.Production && bytes.size != 8) throw AssertionError(null)
    return java.lang.Double.longBitsToDouble(
        ((bytes[0].toLong() and 0xFF) shl 56) or
                ((bytes[1].toLong() and 0xFF) shl 48) or
                ((bytes[2].toLong() and 0xFF) shl 40) or
                ((bytes[3].toLong() and 0xFF) shl 32) or
                ((bytes[4].toLong() and 0xFF) shl 24) or
                ((bytes[5].toLong() and 0xFF) shl 16) or
                ((bytes[6].toLong() and 0xFF) shl 8) or
                (bytes[7].toLong() and 0xFF)
    )
}

/**
 * Same layout with separate arguments; the OR order does not matter, and byte0 still lands in the
 * top eight bits.
 */
@Suppress("FunctionName")
fun /* constructor */ Float64(
    byte0: Byte,
    byte1: Byte,
    byte2: Byte,
    byte3: Byte,
    byte4: Byte,
    byte5: Byte,
    byte6: Byte,
    byte7: Byte
): Float64 = java.lang.Double.longBitsToDouble(
    ((byte1.toLong() and 0xFF) shl 48) or
            ((byte0.toLong() and 0xFF) shl 56) or
            ((byte2.toLong() and 0xFF) shl 40) or
            ((byte3.toLong() and 0xFF) shl 32) or
            ((byte4.toLong() and 0xFF) shl 24) or
            ((byte5.toLong() and 0xFF) shl 16) or
            ((byte6.toLong() and 0xFF) shl 8) or
            (byte7.toLong() and 0xFF)
)
