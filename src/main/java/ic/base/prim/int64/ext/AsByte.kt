/*
 * Narrows a 64-bit integer to a byte, keeping its low eight bits, so 300 becomes 44.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int64.Int64

val Int64.asByte: Byte get() = toByte()
