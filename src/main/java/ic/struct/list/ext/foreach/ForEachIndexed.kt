/*
 * Passes each item with its Long index, front to back.
 */
package ic.struct.list.ext.foreach

import ic.struct.list.List

fun<Item> List<Item>.forEachIndexed (effect :(indexOfItem: Long, item: Item) -> Unit) {
    for (indexOfItem in 0L until length) {
        effect(indexOfItem, this[indexOfItem])
    }
}
