/*
 * findOrThrow scans the items from index 0 and returns the first one that satisfies condition, and
 * it throws NotExistsException when no item matches. The other variants call findOrThrow and turn
 * a missing match into a RuntimeException, a fallback value, null or Skip.
 */
package ic.struct.list.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotExistsException
import ic.struct.list.List

@Throws(NotExistsException::class)
inline fun <Item> List<Item>.findOrThrow (condition: (Item) -> Boolean): Item {

    for (index in 0L until length) {
        val item = this[index]
        // The scan stops at the first match, so condition is never called on the items after it.
        if (condition(item)) return item
    }

    throw NotExistsException

}


inline fun <Item> List<Item>.find (condition: (Item) -> Boolean): Item {
    try {
        return findOrThrow(condition)
    } catch (exception: NotExistsException) {
        throw RuntimeException()
    }
}


inline fun <Item> List<Item>.find (
    or: () -> Item,
    condition: (Item) -> Boolean
): Item {
    try {
        return findOrThrow(condition)
    } catch (exception: NotExistsException) {
        // The or function runs only when no item matches.
        return or()
    }
}


inline fun <Item> List<Item>.findOrNull (condition: (Item) -> Boolean): Item? {
    try {
        return findOrThrow(condition)
    } catch (exception: NotExistsException) {
        // If Item is nullable, a null return can also mean that a matching item was itself null.
        return null
    }
}


@Skippable
@Throws(Skip::class)
inline fun <Item> List<Item>.findOrSkip (condition: (Item) -> Boolean): Item {
    try {
        return findOrThrow(condition)
    } catch (exception: NotExistsException) {
        throw Skip()
    }
}
