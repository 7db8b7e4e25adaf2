/*
 * Converts a 64-bit integer to an exactly equal BigInteger value.
 */
package ic.base.prim.int64.ext

import java.math.BigInteger
import ic.base.prim.int64.Int64

val Int64.asBigInteger: BigInteger get() = BigInteger.valueOf(this)
