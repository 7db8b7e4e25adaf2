/*
 * Converts each item into a new set returned as a FiniteSet. Each converted value is added once,
 * and a Skip thrown by the converter drops only that item.
 */
package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.ext.foreach.forEach
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item, NewItem : Any> List<Item>.copyConvertToFiniteSet (
    @Skippable convertItem :(item :Item) -> NewItem
) :FiniteSet<NewItem> {
    val set = DefaultEditableSet<NewItem>()
    forEach { item ->
        try { set.addIfNotAlready(convertItem(item)) }
        catch (skip :Skip) { }
    }
    return set
}
