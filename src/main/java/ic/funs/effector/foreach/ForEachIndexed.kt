/*
 * Passes each item with its zero-based Long index to effect, over a List directly or over a toList
 * copy of any other effector.
 */
package ic.funs.effector.foreach

import ic.funs.effector.copy.toList
import ic.struct.list.List

inline fun <Item : Any?> (((Item) -> Any?) -> Any?).forEachIndexed (
        crossinline effect : (index: Long, Item) -> Unit
) {

    @Suppress("UNCHECKED_CAST")
    val list : List<Item> = if (this is List<*>) this as List<Item> else toList()

    val length = list.length

    for (index in 0L until length) {
        effect(index, list[index])
    }
}
