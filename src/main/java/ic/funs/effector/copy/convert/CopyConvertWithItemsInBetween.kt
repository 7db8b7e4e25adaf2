package ic.funs.effector.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.hascount.HasCount
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, NewItem> (((Item) -> Any?) -> Any?).copyConvert(
        noinline initItemInBetween: () -> NewItem,
        @Skippable noinline convertItem: (Item) -> NewItem
): List<NewItem> {
    val result: EditableList<NewItem> = DefaultEditableList()
    this { item: Item ->
        val hasCount = result as HasCount?
        if (hasCount != null && hasCount.count != 0L) {
            result.add(initItemInBetween())
        }
        try {
            result.add(convertItem(item))
        } catch (skip: Skip) {
            // Do nothing
        }
    }
    result.freeze()
    return result
}
