/*
 * Five variants of a linear search for the first item matching the condition. They differ only
 * when nothing matches: they throw NotExistsException or RuntimeException, call or, return null,
 * or throw Skip. Each writes its result into Ref holders from inside the forEach lambda and throws
 * Skip to stop at the first match.
 */
package ic.struct.collection.ext.reduce.find

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotExistsException
import ic.struct.collection.Collection

import kotlin.jvm.internal.Ref

@Throws(NotExistsException::class)
fun <Item: Any> Collection<Item>.findOrThrowNotExists(
        condition: Item.() -> Boolean
): Item {
	// Ref holders let the lambda write results that stay visible after forEach returns.
	val value = Ref.ObjectRef<Item?>()
	val atLeastOne = Ref.BooleanRef()
	try {
		// If Skip escapes forEach, the empty catch swallows it and the code proceeds to the flag
		// check.
		forEach {
			if (condition(it)) {
				value.element = it
				atLeastOne.element = true
				// Stops the iteration at the first match
				throw Skip()
			}
		}
	} catch (_: Skip) {}
	// For example, with items [3, 8, 5] and the condition it > 4, 8 is stored, Skip is thrown and
	// 5 is never tested, so the result is 8.
	if (atLeastOne.element) {
		return value.element as Item
	}
	else {
		throw NotExistsException
	}
}

fun <Item: Any> Collection<Item>.find(
        condition: (Item) -> Boolean
): Item {
	try {
		val value = Ref.ObjectRef<Item?>()
		val atLeastOne = Ref.BooleanRef()
		try {
			forEach {
				if (condition(it)) {
					value.element = it
					atLeastOne.element = true
					throw Skip()
				}
			}
		} catch (_: Skip) {}
		if (atLeastOne.element) {
			return value.element as Item
		}
		else {
			throw NotExistsException
		}
	} catch (_: NotExistsException) {
		// A failed search raises a RuntimeException with no message.
		throw RuntimeException()
	}
}

fun <Item: Any> Collection<Item>.find(
        or: () -> Item,
        condition: (Item) -> Boolean
): Item {
	return try {
		val value = Ref.ObjectRef<Item?>()
		val atLeastOne = Ref.BooleanRef()
		try {
			forEach {
				if (condition(it)) {
					value.element = it
					atLeastOne.element = true
					throw Skip()
				}
			}
		} catch (_: Skip) {}
		if (atLeastOne.element) {
			value.element as Item
		}
		else {
			throw NotExistsException
		}
	} catch (_: NotExistsException) {
		// or is called only when no item matches, so the fallback is built lazily.
		or()
	}
}

fun <Item: Any> Collection<Item>.findOrNull(
		condition: Item.() -> Boolean
): Item? {
	return try {
		val value = Ref.ObjectRef<Item?>()
		val atLeastOne = Ref.BooleanRef()
		try {
			forEach {
				if (condition(it)) {
					value.element = it
					atLeastOne.element = true
					throw Skip()
				}
			}
		} catch (_: Skip) {}
		if (atLeastOne.element) {
			value.element as Item
		}
		else {
			throw NotExistsException
		}
	} catch (_: NotExistsException) {
		// A failed search returns null instead of throwing.
		null
	}
}

@Skippable
fun <Item: Any> Collection<Item>.findOrSkip(@Skippable condition: Item.() -> Boolean): Item {
	return try {
		val value = Ref.ObjectRef<Item?>()
		val atLeastOne = Ref.BooleanRef()
		try {
			forEach {
				if (condition(it)) {
					value.element = it
					atLeastOne.element = true
					throw Skip()
				}
			}
		} catch (_: Skip) {}
		if (atLeastOne.element) {
			value.element as Item
		}
		else {
			throw NotExistsException
		}
	} catch (_: NotExistsException) {
		// When no item matches, Skip propagates to the caller, as the @Skippable annotation marks.
		throw Skip()
	}
}
