/*
 * Reinterprets the same 64 bits as unsigned, so -1 becomes 2^64 - 1.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int64.Int64
import ic.base.prim.uint64.UInt64

val Int64.asUInt64: UInt64 get() = toULong()
