package ic.struct.collection.ext.find

import ic.base.escape.skip.Skippable
import ic.struct.collection.Collection
import ic.struct.collection.ext.reduce.find.findOrSkip as findFirstOrSkip

/**
 * The first item meeting the condition; throws Skip when none does.
 */
@Skippable
fun <Item: Any> Collection<Item>.findOrSkip (condition: Item.() -> Boolean) : Item = findFirstOrSkip(condition)
