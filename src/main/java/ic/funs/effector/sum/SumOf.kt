/*
 * Totals a value mapped from each item an effector yields, in Int, Long, Float and Double
 * variants. Each passes the receiver a callback that takes the first mapped value as the total and
 * adds later ones; if no item arrives, the fallback is returned.
 */
package ic.funs.effector.sum

fun <Item> (((Item) -> Any?) -> Any?).sum(
	or: Int = 0,
	itemToValue: Item.() -> Int
): Int {

	var atLeastOne = false

	var result = 0

	this { item ->

		if (atLeastOne) {
			// Int addition wraps on overflow, so Int.MAX_VALUE plus 1 gives Int.MIN_VALUE.
			result += item.itemToValue()
		}
		else {
			result = item.itemToValue()
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else or
}

/**
 * Unlike the overload above, the fallback is a function, called only when no item arrives.
 */
fun <Item> (((Item) -> Any?) -> Any?).sum(
	or: () -> Int,
	itemToValue: Item.() -> Int
): Int {

	var atLeastOne = false

	var result = 0

	this { item ->

		if (atLeastOne) {
			result += item.itemToValue()
		}
		else {
			result = item.itemToValue()
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else or()
}

// Long

fun <Item> (((Item) -> Any?) -> Any?).sum(
	or: () -> Long = { 0L },
	itemToValue: Item.() -> Long
): Long {

	var atLeastOne = false

	var result = 0L

	this { item ->

		if (atLeastOne) {
			result += item.itemToValue()
		}
		else {
			result = item.itemToValue()
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else or()
}

// Float

fun <Item> (((Item) -> Any?) -> Any?).sum(
	or: () -> Float = { 0F },
	itemToValue: Item.() -> Float
): Float {

	var atLeastOne = false

	var result = 0F

	this { item ->

		if (atLeastOne) {
			result += item.itemToValue()
		}
		else {
			// Adding 0F turns a first value of -0F into 0F, as 0F + value would.
			result = item.itemToValue() + 0F
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else or()
}

// Double

fun <Item> (((Item) -> Any?) -> Any?).sum(
	or: () -> Double = { 0.0 },
	itemToValue: Item.() -> Double
): Double {

	var atLeastOne = false

	var result = 0.0

	this { item ->

		if (atLeastOne) {
			result += item.itemToValue()
		}
		else {
			result = item.itemToValue() + 0.0
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else or()
}
