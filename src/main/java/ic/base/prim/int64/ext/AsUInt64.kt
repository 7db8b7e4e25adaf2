package ic.base.prim.int64.ext

/**
 * Same 64 bits reinterpreted, so -1 becomes 18446744073709551615.
 */
val Int64.asUInt64: UInt64 get() = toULong()
