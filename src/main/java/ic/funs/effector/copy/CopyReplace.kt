/*
 * Builds a new editable list with one entry per source element, in the same order. Each entry is
 * replaceOrSkip's result, or the original element when replaceOrSkip throws Skip. When no element
 * was replaced, the list is passed through or instead, which by default returns it unchanged.
 */
package ic.funs.effector.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> (((Item) -> Any?) -> Any?).copyReplace(
        or: (EditableList<Item>) -> List<Item> = { it },
        @Skippable replaceOrSkip: (Item) -> Item
): List<Item> {
    val result: EditableList<Item> = DefaultEditableList()
    // Set once any element is replaced.
    var replaced = false
    val source = this.toListIfNotAlready()
    val length = source.length
    for (index in 0L until length) {
        val item = source.get(index)
        try {
            result.add(replaceOrSkip(item))
            replaced = true
        } catch (skip: Skip) {
            result.add(item)
        }
    }
    // Example: if replaceOrSkip skips all of 1, 2 and 3, replaced stays false and or receives the
    // list 1, 2, 3.
    if (replaced) return result
    else return or(result)
}
