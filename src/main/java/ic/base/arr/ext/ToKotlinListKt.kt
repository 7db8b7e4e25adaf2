/*
 * Maps elements in order into a new ArrayList; an exception from convertItem propagates, and no
 * list is returned.
 */
package ic.base.arr.ext

inline fun <OldItem, NewItem>
Array<out OldItem>.toKotlinList(
    convertItem: (item: OldItem) -> NewItem
): kotlin.collections.List<NewItem> {
    return ArrayList<NewItem>().also { kotlinList ->
        for (oldItem in this) {
            val newItem = convertItem(oldItem)
            kotlinList.add(newItem)
        }
    }
}
