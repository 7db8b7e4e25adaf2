/*
 * Visits items back to front; for length 3 the indices are 2, 1, 0.
 */
package ic.struct.list.ext.foreach

import ic.struct.list.List

fun<Item> List<Item>.forEachInReverse (effect :(Item) -> Unit) {
    val length = this.length
    for (indexOfItem in 0L until length) {
        effect(this[length - 1L - indexOfItem])
    }
}
