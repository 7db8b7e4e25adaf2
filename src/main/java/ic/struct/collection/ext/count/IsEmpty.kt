/*
 * Tells whether a collection, which may be null, has no items. A HasCount collection gives its
 * count directly. Any other collection is turned into a List and its items are counted one by one.
 */
package ic.struct.collection.ext.count

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List

val <Item: Any> Collection<Item>.isEmpty: Boolean get() {

    val length: Long = when (this) {
        is HasCount -> this.count
        else -> {

            val collection: List<Item> = if (this is List<Item>) this else this.toList()

            var count: Long = 0

            run {
                var i: Long = 0
                val length = collection.length
                while (i < length) {

                    collection[i]
                    count = count.inc()

                    i = i.inc()
                }
            }

            count
        }
    }

    return length == 0L
}

val <Item: Any> Collection<Item>?.isNullOrEmpty: Boolean get() {

    // A null collection counts as empty, so isNullOrEmpty is true for it and isNotEmpty is false.
    if (this == null) { return true }

    return this.isEmpty
}

val <Item: Any> Collection<Item>?.isNotEmpty: Boolean get() {

    if (this == null) { return false }

    return !this.isEmpty
}
