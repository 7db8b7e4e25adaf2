/*
 * Provides List factory overloads that fill a DefaultEditableList from getter lambdas in argument
 * order, or wrap items that are already built. A getter that throws Skip is left out, so the
 * result can be shorter than the number of getters, while other exceptions propagate. Several
 * overloads call freeze() before returning, and the ListOrNull forms return null when every getter
 * skipped.
 */
package ic.struct.list

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.empty.EmptyList
import ic.struct.list.fromarray.ListFromArray
import ic.struct.list.single.SingleItemList

/**
 * Every call returns the same EmptyList object, whatever Item is.
 */
fun <Item> List(): List<Item> = EmptyList


fun <Item : Any?> List(
    @Skippable vararg itemGetters: () -> Item
): List <Item> {
    val list: EditableList<Item> = DefaultEditableList()
    // continue only moves on to the next getter, so a skipped getter adds nothing to the list.
    for (it: () -> Item in itemGetters) {
        try {
            list.add(it())
        }
        catch (skip: Skip) {
            continue
        }
    }
    return list
}


fun <Item : Any?> List(
    @Skippable initItem0: () -> Item,
    @Skippable initItem1: () -> Item
): List <Item> {

    val list: EditableList<Item> = DefaultEditableList()

    try { list.add(initItem0()) }
    catch (skip: Skip) {}

    try { list.add(initItem1()) }
    catch (skip: Skip) {}

    list.freeze()

    return list
}


fun <Item : Any?> List(
    @Skippable initItem0: () -> Item,
    @Skippable initItem1: () -> Item,
    @Skippable initItem2: () -> Item
): List <Item> {

    val list: EditableList<Item> = DefaultEditableList()

    try { list.add(initItem0()) }
    catch (skip: Skip) {}

    try { list.add(initItem1()) }
    catch (skip: Skip) {}

    try { list.add(initItem2()) }
    catch (skip: Skip) {}

    list.freeze()

    return list
}


fun <Item : Any?> List(
    getItem1: () -> Item,
    getItem2: () -> Item,
    getItem3: () -> Item,
    getItem4: () -> Item
): List <Item> {

    val list: EditableList<Item> = DefaultEditableList()

    try { list.add(getItem1()) }
    catch (skip: Skip) {}

    try { list.add(getItem2()) }
    catch (skip: Skip) {}

    try { list.add(getItem3()) }
    catch (skip: Skip) {}

    try { list.add(getItem4()) }
    catch (skip: Skip) {}

    list.freeze()

    return list
}


/**
 * Calls initItem with each index from 0 until length: with length 3 and a Skip at index 1, the
 * result holds the items for 0 and 2 and has length 2.
 */
fun <Item : Any?> List(
    length: Long,
    @Skippable initItem: (Long) -> Item
): List <Item> {

    val list: EditableList<Item> = DefaultEditableList()

    for (i in 0 until length) {
        try { list.add(initItem(i)) }
        catch (skip: Skip) {}
    }

    list.freeze()

    return list
}

fun <Item : Any?> List(
    length: Int,
    @Skippable initItem: (Int) -> Item
): List <Item> {

    val list: EditableList<Item> = DefaultEditableList()

    for (i in 0 until length) {
        try { list.add(initItem(i)) }
        catch (skip: Skip) {}
    }

    return list
}


/**
 * Wraps the one item in a SingleItemList rather than an editable list.
 */
inline fun <Item : Any?> List(item1: Item): List <Item> =
    SingleItemList(item1)


/**
 * Wraps the vararg array in a ListFromArray rather than adding the items one by one.
 */
fun <Item : Any?> List(vararg items: Item): List <Item> =
    ListFromArray(items, true)


fun <Item : Any?> ListOrNull(
    getItem1: () -> Item,
    getItem2: () -> Item
): List <Item>? {

    val list: EditableList<Item> = DefaultEditableList()

    try { list.add(getItem1()) }
    catch (skip: Skip) {}

    try { list.add(getItem2()) }
    catch (skip: Skip) {}

    list.freeze()

    // Returns null when both getters threw Skip, so callers never receive an empty list from this
    // overload.
    return if (list.length != 0L) list else null
}


fun <Item : Any?> ListOrNull(
    getItem1: () -> Item,
    getItem2: () -> Item,
    getItem3: () -> Item
): List <Item>? {

    val list: EditableList<Item> = DefaultEditableList()

    try { list.add(getItem1()) }
    catch (skip: Skip) {}

    try { list.add(getItem2()) }
    catch (skip: Skip) {}

    try { list.add(getItem3()) }
    catch (skip: Skip) {}

    list.freeze()

    return if (list.length != 0L) list else null
}
