/*
 * Treats the array as a big-endian counter, carrying leftward past bytes that wrap to zero, so [0,
 * -1] becomes [1, 0].
 */
package ic.base.arrays.ext

/**
 * Increments this ByteArray as [Int].
 */
inline fun ByteArray.incrementAsInt () {
    val n = size
    var i = 0
    while (i < n) {
        if (++this[n - 1 - i] == 0.toByte()) {
            i++
        } else {
            break
        }
    }
}
