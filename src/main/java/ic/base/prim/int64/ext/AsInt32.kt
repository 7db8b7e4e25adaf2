/*
 * Narrows to a 32-bit integer by keeping the low 32 bits, so 2^32 + 5 becomes 5.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int32.Int32
import ic.base.prim.int64.Int64

val Int64.asInt32: Int32 get() = toInt()
