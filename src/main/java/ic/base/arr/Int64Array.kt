/*
 * LongArray builders; the Long length is narrowed with toInt.
 */
package ic.base.arr

inline fun Int64Array (length: Long, initItem: (index: Long) -> Long) = LongArray(length.toInt()) { index ->
    initItem(index.toLong())
}

inline fun Int64Array (vararg items: Long) = items
