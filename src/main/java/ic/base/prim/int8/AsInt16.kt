/*
 * Widens an Int8 to Int16 and keeps the sign, so -1 stays -1.
 */
package ic.base.prim.int8

import ic.base.prim.int16.Int16

val Int8.asInt16: Int16 get() = toShort()
