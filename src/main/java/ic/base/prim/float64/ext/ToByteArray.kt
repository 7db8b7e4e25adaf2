package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64

@Suppress("NOTHING_TO_INLINE")
inline fun Float64.toByteArray(): ByteArray {
    // Raw bits keep NaN payloads; Float64(bytes) restores the value exactly.
    val int64 = java.lang.Double.doubleToRawLongBits(this)

    // Big-endian: 1.0 gives 3F F0 00 00 00 00 00 00.
    val byte0 = (int64 ushr 56).toByte()
    val byte1 = (int64 ushr 48).toByte()
    val byte2 = (int64 ushr 40).toByte()
    val byte3 = (int64 ushr 32).toByte()
    val byte4 = (int64 ushr 24).toByte()
    val byte5 = (int64 ushr 16).toByte()
    val byte6 = (int64 ushr 8).toByte()
    val byte7 = int64.toByte()

    return byteArrayOf(byte0, byte1, byte2, byte3, byte4, byte5, byte6, byte7)
}
