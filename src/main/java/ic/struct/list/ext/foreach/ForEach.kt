/*
 * Walks a list front to back by index. The length is read once before the loop, so the bound is
 * fixed at the start. The deprecated variant runs the same loop.
 */
package ic.struct.list.ext.foreach

import ic.struct.list.List

inline fun<Item> List<Item>.forEach(effect :(item :Item) -> Unit) {
    val length = this.length
    var indexOfItem = 0L
    while (indexOfItem < length) {
        effect(this[indexOfItem])
        indexOfItem++
    }
}

@Deprecated("Use forEach")
inline fun<Item> List<Item>.nonBreakableForEach(action :(item :Item) -> Unit) {
    val length = this.length
    var indexOfItem = 0L
    while (indexOfItem < length) {
        action(this[indexOfItem])
        indexOfItem++
    }
}
