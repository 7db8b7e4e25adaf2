/*
 * Constructor-style ByteArray functions that return the shared emptyByteArray for a zero length
 * instead of allocating a new array.
 */
package ic.base.arrays.bytes

import ic.base.arr.bytes.emptyByteArray

inline fun ByteArray (): ByteArray {
    return emptyByteArray
}

inline fun ByteArray (length: Int): ByteArray {
    if (length == 0) {
        return emptyByteArray
    }
    return kotlin.ByteArray(length)
}

/**
 * This overload allocates a new array even when length is 0.
 */
inline fun ByteArray (length: Int, generateItem: (Int) -> Byte): ByteArray {
    val array = kotlin.ByteArray(length)
    for (indexAtArray in 0 until length) {
        array[indexAtArray] = generateItem(indexAtArray)
    }
    return array
}

/**
 * Each Int keeps only its low 8 bits, so 255 becomes -1 and 256 becomes 0.
 */
inline fun ByteArray (vararg items: Int): ByteArray {
    return kotlin.ByteArray(items.size).apply {
        for (i in items.indices)
        this[i] = items[i].toByte()
    }
}

inline fun ByteArray (length: Long): ByteArray {
    val i = length.toInt()
    if (i == 0) {
        return emptyByteArray
    }
    return kotlin.ByteArray(i)
}


/**
 * Returns the vararg array as it is.
 */
inline fun ByteArray (vararg items: Byte): ByteArray {
    return items
}
