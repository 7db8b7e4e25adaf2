/*
 * Gives one item of a collection, the first of its List view, in three forms that differ only on
 * empty input. anyOrThrow throws EmptyException, any throws RuntimeException, and anyOrNull
 * returns null. The last two just wrap anyOrThrow.
 */
package ic.struct.collection.ext.reduce

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.throwables.EmptyException
import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List

@Throws(EmptyException::class)
val <Item: Any> Collection<Item>.anyOrThrow: Item get() {

    var collection: List<Item> = if (this is List<*>) this as List<Item> else this.toList()

    var existing_item: Item? = null
    // is_found separates an empty collection from a read item, so the !! below runs only after
    // existing_item has been set.
    var is_found: Boolean = false

    // Takes the first item and leaves the loop at once
    try {
        var i: Long = 0
        val length = collection.length
        while (i < length) {

            existing_item = collection[i]

            is_found = true

            throw Skip.instance
        }
    } catch (skip: Skip) {}

    return if (is_found) {
        existing_item!!
    } else {
        throw EmptyException
    }
}

val <Item: Any> Collection<Item>.any: Item get() {

    return try {
        this.anyOrThrow
    } catch (e: EmptyException) {
        throw RuntimeException()
    }
}

val <Item: Any> Collection<Item>.anyOrNull: Item? get() {

    return try {
        this.anyOrThrow
    } catch (e: EmptyException) {
        null
    }
}
