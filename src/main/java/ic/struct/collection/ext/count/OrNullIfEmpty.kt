/*
 * Returns the receiver itself when it has at least one item and null when it has none. Items are
 * counted the same way as in isEmpty: through HasCount when it is there, and otherwise over a List
 * view.
 */
package ic.struct.collection.ext.count

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List

val <Item: Any> Collection<Item>.orNullIfEmpty: Collection<Item>? get() {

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

    return if (length == 0L) {
        null
    } else {
        this
    }
}
