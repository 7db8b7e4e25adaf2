/*
 * Inline properties that are true when an array holds at least one element.
 */
package ic.base.arr.ext

val Array<*>.isNotEmpty
    inline get() = size != 0

val ByteArray.isNotEmpty
    inline get() = size != 0

val IntArray.isNotEmpty
    inline get() = size != 0

val FloatArray.isNotEmpty
    inline get() = size != 0
