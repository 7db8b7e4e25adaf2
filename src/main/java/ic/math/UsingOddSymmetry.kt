/*
 * Evaluates f on |x| and negates for negative x, making f odd.
 */
package ic.math

inline infix fun Float.usingOddSymmetry (f: (Float) -> Float): Float {
    return if (this < 0) -f(-this) else f(this)
}
