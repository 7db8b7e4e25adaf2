/*
 * Picks the item at index randomInt64(length); randomOrThrow throws EmptyException for an empty
 * list, and random rethrows that as a plain RuntimeException.
 */
package ic.struct.list.ext

import ic.base.throwables.EmptyException
import ic.math.rand.randomInt64
import ic.struct.list.List

@Throws(EmptyException::class)
fun <Item> List<Item>.randomOrThrow(): Item {
    val length = length
    return if (length > 0L) get(randomInt64(length)) else throw EmptyException
}

fun <Item> List<Item>.random(): Item = try {
    randomOrThrow()
} catch (e: EmptyException) {
    throw RuntimeException()
}
