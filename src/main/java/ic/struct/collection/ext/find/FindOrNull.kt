package ic.struct.collection.ext.find

import ic.struct.collection.Collection
import ic.struct.collection.ext.reduce.find.findOrNull as findFirstOrNull

/**
 * The first item meeting the condition, or null when none does.
 */
fun <Item: Any> Collection<Item>.findOrNull (condition: Item.() -> Boolean) : Item? = findFirstOrNull(condition)
