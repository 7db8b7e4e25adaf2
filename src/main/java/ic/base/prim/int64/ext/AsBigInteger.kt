package ic.base.prim.int64.ext

import java.math.BigInteger

/**
 * Exact for every Int64, including Long.MIN_VALUE.
 */
val Int64.asBigInteger: BigInteger get() = BigInteger.valueOf(this)
