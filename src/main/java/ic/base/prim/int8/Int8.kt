/*
 * Builds an Int8 from an Int32 by keeping its low eight bits, so 200 becomes -56.
 */
package ic.base.prim.int8

import ic.base.prim.int32.Int32

inline fun Int8 (int32: Int32): Int8 = int32.toByte()
