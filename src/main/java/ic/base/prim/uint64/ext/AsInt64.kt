package ic.base.prim.uint64.ext

/**
 * Same bits reinterpreted: values above Long.MAX_VALUE come out negative.
 */
val UInt64.asInt64: Int64 get() = toLong()
