/*
 * Widens an unsigned byte to Int32 without a sign, so 255 stays 255.
 */
package ic.base.prim.ubyte.ext

import ic.base.prim.int32.Int32

val UByte.asInt32: Int32 get() = toInt()
