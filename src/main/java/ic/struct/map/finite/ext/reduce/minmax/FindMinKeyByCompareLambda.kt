/*
 * Scans every entry once with forEach, keeping the key and value that compare ranks lowest, and
 * returns only the key. findMinKey rethrows the empty case as a plain RuntimeException.
 */
package ic.struct.map.finite.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.map.finite.FiniteMap

/**
 * @throws [EmptyException] if receiver is empty
 */
@Throws(EmptyException::class)
fun <Key, Value : Any> FiniteMap<Key, Value>.findMinKeyOrThrowEmpty (
	compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
): Key {
	var minKey: Key? = null
	lateinit var minValue: Value

	var isAtLeastOne = false

	forEach { key, value ->
		if (!isAtLeastOne) {
			minKey = key
			minValue = value
			isAtLeastOne = true

		} else {
			// A result of zero keeps the current minimum; for example, two equal values leave the
			// earlier-visited key.
			if (
				compare(key, value, minKey as Key, minValue) < 0
			) {
				minKey = key
				minValue = value
			}
		}
	}

	if (!isAtLeastOne) throw EmptyException

	return minKey as Key
}

fun <Key, Value : Any> FiniteMap<Key, Value>.findMinKey (
	compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
): Key {
	return try {
		findMinKeyOrThrowEmpty(compare)

	} catch (ignored: EmptyException) {
		throw RuntimeException()
	}
}
