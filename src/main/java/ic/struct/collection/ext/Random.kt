/*
 * Picks a random item after turning the collection into a list. An empty collection either throws
 * EmptyException, falls back to a supplied value or yields null.
 */
package ic.struct.collection.ext

import ic.base.throwables.EmptyException
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.toListIfNotAlready
import ic.struct.list.ext.randomOrThrow

@Throws(EmptyException::class)
fun <Item : Any> Collection<Item>.randomOrThrowEmpty (): Item =
	this.toListIfNotAlready().randomOrThrow()

/**
 * The default fallback throws a RuntimeException, so random on an empty collection fails unless or
 * is given.
 */
fun <Item : Any> Collection<Item>.random
	(or: () -> Item = { throw RuntimeException() }): Item
{
	try {
		return randomOrThrowEmpty()
	}
	catch (e: EmptyException) {
		return or()
	}
}

fun <Item : Any> Collection<Item>.randomOrNull (): Item? {
	try {
		return randomOrThrowEmpty()
	}
	catch (e: EmptyException) {
		return null
	}
}
