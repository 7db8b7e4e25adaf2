package ic.util.text.numbers.hex

/**
 * Always 16 lower-case hex digits, zero-padded; negative values give their two's complement, so
 * -1 gives "ffffffffffffffff".
 */
fun int64ToFixedSizeHexString (int64: Long) : String = String.format("%016x", int64)

@JvmName("int64ToFixedSizeHexStringExt")
fun Long.int64ToFixedSizeHexString() : String = int64ToFixedSizeHexString(this)
