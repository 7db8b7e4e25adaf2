/*
 * Widens an Int8 to Int32 with sign extension, so -1 stays -1.
 */
package ic.base.prim.int8.ext

import ic.base.prim.int32.Int32
import ic.base.prim.int8.Int8

val Int8.asInt32: Int32 get() = toInt()
