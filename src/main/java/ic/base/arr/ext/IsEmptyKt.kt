/*
 * Inline properties reporting whether an array has zero elements.
 */
package ic.base.arr.ext

val Array<*>.isEmpty
    inline get() = size == 0

val ByteArray.isEmpty
    inline get() = size == 0

val IntArray.isEmpty
    inline get() = size == 0

val FloatArray.isEmpty
    inline get() = size == 0
