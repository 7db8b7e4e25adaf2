package ic.struct.list.ext

import ic.struct.list.List
import ic.struct.list.ext.copy.copyFilter

/**
 * A new list of the items meeting the condition, in order.
 */
inline fun <Item> List<Item>.filter (condition: (Item) -> Boolean) : List<Item> = copyFilter(condition)
