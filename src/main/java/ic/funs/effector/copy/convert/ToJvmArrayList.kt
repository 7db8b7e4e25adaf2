/*
 * Passes each yielded element through convertItem into a new java.util.ArrayList, leaving out
 * elements whose conversion throws Skip. The list is returned without being frozen.
 */
package ic.funs.effector.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable

fun <Item, NewItem> (((Item) -> Any?) -> Any?).copyConvertToJvmArrayList(
        @Skippable convertItem: (Item) -> NewItem
): java.util.ArrayList<NewItem> {
    val result = java.util.ArrayList<NewItem>()
    this { item: Item ->
        try {
            result.add(convertItem(item))
        } catch (skip: Skip) {
        }
    }

    return result
}
