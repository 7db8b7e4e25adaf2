/*
 * Finds the entry that compare ranks lowest in a single forEach pass over the map. findMin turns
 * the empty-map EmptyException into a plain RuntimeException.
 */
package ic.struct.map.finite.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.map.finite.FiniteMap

/**
 * @throws [EmptyException] if receiver is empty
 */
@Throws(EmptyException::class)
fun <Key, Value : Any> FiniteMap<Key, Value>.findMinOrThrowEmpty (
	compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
): Pair<Key, Value> {
	var minKey: Key? = null
	lateinit var minValue: Value

	// The flag, not a null minKey, records whether any entry was seen, because Key may be
	// nullable.
	var isAtLeastOne = false

	forEach { key, value ->
		if (!isAtLeastOne) {
			minKey = key
			minValue = value
			isAtLeastOne = true

		} else {
			// Only a strictly negative result replaces the minimum, so on ties the first entry
			// visited stays.
			if (
				compare(key, value, minKey as Key, minValue) < 0
			) {
				minKey = key
				minValue = value
			}
		}
	}

	if (!isAtLeastOne) throw EmptyException

	return (minKey as Key) to minValue
}

fun <Key, Value : Any> FiniteMap<Key, Value>.findMin (
	compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
): Pair<Key, Value> {
	return try {
		findMinOrThrowEmpty(compare)

	} catch (ignored: EmptyException) {
		throw RuntimeException()
	}
}
