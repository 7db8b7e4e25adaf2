package ic.struct.list.ext

import ic.struct.list.List
import ic.struct.list.ext.reduce.find.findOrNull

/**
 * The first item meeting the condition, or null when none does.
 */
inline fun <Item> List<Item>.find (condition: (Item) -> Boolean) : Item? = findOrNull(condition)
