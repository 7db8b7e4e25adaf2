/*
 * Rounds Double and Float values down toward negative infinity and rejects NaN. Non-negative
 * values need only truncation, since toLong truncates toward zero.
 */
package ic.math.ext

import ic.base.throwables.WrongValueException

val Double.flooredToInt64: Long get() {

    if (isNaN()) throw WrongValueException.Runtime("value: $this")

    // Negative values truncate the magnitude and step one lower unless exact: -2.3 gives 2, then
    // -3; -2.0 gives -2.
    return if (this >= 0)
        toLong()
    else (-this).toLong().let { if (it.toDouble() == -this) -it else -it - 1L }
}

val Float.floored: Float get() {

    val f = toDouble()

    if (f.isNaN()) throw WrongValueException.Runtime("value: $f")

    return (
            if (f >= 0)
                f.toLong()
            else (-f).toLong().let { if (it.toDouble() == -f) -it else -it - 1L }
    ).toFloat()
}
