/*
 * Copies the list keeping only the first of each group of items that areEqual matches, which
 * defaults to ==, so [a, b, a] gives [a, b].
 */
package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copyRemoveDuplicates(
    areEqual: (left: Item, right: Item) -> Boolean = { left, right -> left == right }
): List<Item> = DefaultEditableList<Item>().also { result ->
    for (index in 0L until length) {
        val item = get(index)
        var isDuplicate = false
        // Each item is checked against every item already kept.
        for (resultIndex in 0L until result.length) {
            if (areEqual(result.get(resultIndex), item)) {
                isDuplicate = true
                break
            }
        }
        if (!isDuplicate) result.add(item)
    }
}
