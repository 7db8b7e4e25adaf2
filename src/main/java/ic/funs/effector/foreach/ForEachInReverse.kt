/*
 * Applies effect to every item from last to first, over a List directly or over a toList copy of
 * any other effector.
 */
package ic.funs.effector.foreach

import ic.funs.effector.copy.toList
import ic.struct.list.List

inline fun <Item : Any?> (((Item) -> Any?) -> Any?).forEachInReverse (
        crossinline effect : (Item) -> Unit
) {

    @Suppress("UNCHECKED_CAST")
    val list : List<Item> = if (this is List<*>) this as List<Item> else toList()

    val length = list.length

    for (index in 0L until length) {
        // For length 3 this reads indexes 2, 1, 0.
        effect(list[length - 1L - index])
    }
}
