package ic.struct.collection.ext

import ic.struct.collection.Collection
import ic.struct.collection.ext.reduce.find.findOrNull

/**
 * The first item meeting the condition, or null when none does.
 */
fun <Item: Any> Collection<Item>.find (condition: (Item) -> Boolean) : Item? = findOrNull(condition)
