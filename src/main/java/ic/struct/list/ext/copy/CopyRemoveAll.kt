/*
 * Copies the items for which condition is false by inverting it through copyFilter.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List

inline fun <Item> List<Item>.copyRemoveAll(
    condition: (item: Item) -> Boolean
): List<Item> = copyFilter { !condition(it) }
