/*
 * Array factories taking Int or Long lengths; Long lengths are narrowed with toInt, and the
 * length-only forms return null-filled arrays cast to Array of Item.
 */
package ic.base.arr

inline fun <reified Item> Array (length: Int) = arrayOfNulls<Item>(length) as Array<Item>

inline fun <reified Item> Array (length: Long, initItem: (index: Long) -> Item): Array<Item> {

    val length = length.toInt()

    return Array<Item>(length).apply {
        for (index in 0 until length) this[index] = initItem(index.toLong())
    }

}

@Suppress("NOTHING_TO_INLINE")
inline fun <reified Item> Array (length: Long) = Array<Item>(length.toInt())

inline fun<Item> Array (vararg items: Item) = items
