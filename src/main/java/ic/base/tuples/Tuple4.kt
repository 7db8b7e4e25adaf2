/*
 * Four values held together, compared and destructured as a data class.
 */
package ic.base.tuples

data class Tuple4 <out A, out B, out C, out D> (
    val a: A,
    val b: B,
    val c: C,
    val d: D
)
