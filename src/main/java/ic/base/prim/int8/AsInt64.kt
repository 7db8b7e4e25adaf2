/*
 * Widens an Int8 to Int64 with sign extension, so -128 stays -128.
 */
package ic.base.prim.int8

import ic.base.prim.int64.Int64

val Int8.asInt64: Int64 get() = toLong()
