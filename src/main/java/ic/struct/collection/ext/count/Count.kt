/*
 * Counts a collection's items, either all of them or only those that meet a condition. Both work
 * on a List view: the collection itself when it is already a List, and otherwise a copy made by
 * toList.
 */
package ic.struct.collection.ext.count

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List

fun <Item: Any> Collection<Item>.count (condition: ((item: Item) -> Boolean)): Long {

    val collection: List<Item> = if (this is List<Item>) this else this.toList()

    var count: Long = 0

    run {
        var i: Long = 0
        val length = collection.length
        while (i < length) {

            // Each item is tested once, in index order. For items 1, 2 and 3 and an even test, the
            // result is 1.
            if (condition(collection[i])) {
                count = count.plus(1)
            }

            i = i.inc()
        }
    }

    return count
}

val <Item: Any> Collection<Item>.count: Long get() {

    // A HasCount collection gives its count directly, and no List view is built.
    if (this is HasCount) return this.count

    val collection: List<Item> = if (this is List<Item>) this else this.toList()

    var count: Long = 0

    run {
        var i: Long = 0
        val length = collection.length
        while (i < length) {

            collection[i]
            count = count.plus(1)

            i = i.inc()
        }
    }

    return count
}
