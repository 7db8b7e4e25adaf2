/*
 * Flattens a list of lists or collections into one new DefaultEditableList by appending each inner
 * element in order, outer index first. copyJoin is a shorthand for the list-of-lists form.
 */
package ic.struct.list.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<out List<Item>>.copyJoinListOfLists(): List<Item> = DefaultEditableList<Item>().also { result ->
    for (index in 0L until length) {
        val innerList = get(index)
        for (innerIndex in 0L until innerList.length) {
            result.add(innerList.get(innerIndex))
        }
    }
}

fun <Item> List<out Collection<Item>>.copyJoinListOfCollections(): List<Item> = DefaultEditableList<Item>().also { result ->
    for (index in 0L until length) {
        val collection = get(index)
        // Collections that are not already Lists are copied with toList so they can be read by
        // index.
        val innerList = if (collection is List<Item>) collection else collection.toList()
        for (innerIndex in 0L until innerList.length) {
            result.add(innerList.get(innerIndex))
        }
    }
}

/**
 * Same as copyJoinListOfLists.
 */
fun <Item> List<out List<Item>>.copyJoin(): List<Item> = copyJoinListOfLists()
