/*
 * ByteArray factories over kotlin.ByteArray; the no-argument, Int-length and Long-length forms
 * share emptyByteArray for zero lengths.
 */
package ic.base.arr.bytes

inline fun ByteArray () = emptyByteArray

inline fun ByteArray (
    length: Int,
    noinline generateItem: (index: Int) -> Byte
) = kotlin.ByteArray (length).also { array ->
    for (index in 0 until length) array[index] = generateItem(index)
}

/**
 * A length of zero gives the shared emptyByteArray, not a new array.
 */
@Suppress("NOTHING_TO_INLINE") inline fun ByteArray (length: Int) =
    if (length == 0) emptyByteArray else kotlin.ByteArray(length)

/**
 * Each Int is narrowed with toByte, so 300 becomes 44.
 */
inline fun ByteArray (vararg items: Int) =
@Suppress("NAME_SHADOWING") items.let { items -> ByteArray(items.size) { index -> items[index].toByte() } }

/**
 * Narrows the Long with toInt before the zero check.
 */
@Suppress("NOTHING_TO_INLINE") inline fun ByteArray (length: Long) =
    length.toInt().let { length -> if (length == 0) emptyByteArray else ByteArray(length) }

inline fun ByteArray (vararg items: Byte) = items
