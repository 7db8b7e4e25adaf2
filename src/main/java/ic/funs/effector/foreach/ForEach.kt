/*
 * Applies effect to every item in index order, indexing a List directly and copying any other
 * effector with toList first.
 */
package ic.funs.effector.foreach

import ic.funs.effector.copy.toList
import ic.struct.list.List

inline fun <Item> (((Item) -> Any?) -> Any?).forEach (
        crossinline effect : (Item) -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    val list : List<Item> = if (this is List<*>) this as List<Item> else toList()
    val length = list.length
    for (index in 0L until length) {
        effect(list[index])
    }
}
