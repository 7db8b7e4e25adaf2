package ic.struct.map

import ic.struct.set.Set

/**
 * A function from keys to values: [get] gives null for a key that has no value.
 */
interface Map <Key, out Value> {

	operator fun get (key: Key): Value?

	val keys: Set<Key>

}
