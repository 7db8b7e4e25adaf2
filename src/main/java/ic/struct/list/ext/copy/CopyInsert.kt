/*
 * Copies the list with item inserted at index; an empty list yields a one-item List.
 */
package ic.struct.list.ext.copy

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copyInsert(index: Long, item: Item): List<Item> = if (length == 0L) {
    // Only index 0 is valid for an empty list; checked outside production
    if (tier != Tier.Production && index != 0L) throw AssertionError(null)
    List(item)
} else
    DefaultEditableList<Item>().also { list ->
        for (currentIndex in 0L until length) {
            val currentItem = get(currentIndex)
            // Inserts before the current item, so [a, b] with index 1 gives [a, x, b].
            if (currentIndex == index) list.add(item)
            list.add(currentItem)
        }
        // Appending at index == length lies outside the loop's range, so it is done here.
        if (index == length) list.add(item)
    }
