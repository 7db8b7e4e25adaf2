/*
 * Rounds Double and Float values up toward positive infinity and rejects NaN. Negative values need
 * only truncation, because toLong truncates toward zero: -2.7 gives -2.
 */
package ic.math.ext

import ic.base.throwables.WrongValueException

val Double.ceiledToInt64: Long get() {

    if (isNaN()) throw WrongValueException.Runtime("value: $this")

    return if (this >= 0)
        // Truncation lowers positive fractions, so 2.3 gives 2, which is not equal to 2.3 and
        // becomes 3; 2.0 stays 2.
        toLong().let { if (it.toDouble() == this) it else it + 1L  }
    else toLong()
}

val Float.ceiled: Float get() {
    val f = toDouble()

    if (f.isNaN()) throw WrongValueException.Runtime("value: $f")

    val n: Long =
        if (f >= 0) f.toLong().let {
            if (it.toDouble() == f) it else it + 1L
        }
        else f.toLong()

    return n.toFloat()
}
