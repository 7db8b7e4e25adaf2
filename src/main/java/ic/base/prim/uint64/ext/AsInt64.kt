/*
 * Reinterprets unsigned 64 bits as signed, so 2^64 - 1 becomes -1.
 */
package ic.base.prim.uint64.ext

import ic.base.prim.int64.Int64
import ic.base.prim.uint64.UInt64

val UInt64.asInt64: Int64 get() = toLong()
