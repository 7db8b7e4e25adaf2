/*
 * Adds equals overloads comparing Int32 with Int32, and Int64 with a widened Int32.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int32.Int32
import ic.base.prim.int64.Int64

fun Int32.equals(int32: Int32): Boolean = this == int32


inline fun Int64.equals(int32: Int32): Boolean = this == int32.toLong()
