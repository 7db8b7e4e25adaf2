/*
 * Wrappers over copyOf that truncate or pad to the given length. Long lengths are narrowed with
 * toInt(), and padded Array slots hold null despite the cast.
 */
package ic.base.arrays.ext

@Suppress("UNCHECKED_CAST")
inline fun <Item> Array<Item>.copy (length: Int): Array<Item> {
    return copyOf(length) as Array<Item>
}

@Suppress("UNCHECKED_CAST")
inline fun <Item> Array<Item>.copy (length: Long): Array<Item> {
    return copyOf(length.toInt()) as Array<Item>
}

inline fun ByteArray.copy (length: Int = this.size): ByteArray {
    return copyOf(length)
}

inline fun ByteArray.copy (length: Long): ByteArray {
    return copyOf(length.toInt())
}
