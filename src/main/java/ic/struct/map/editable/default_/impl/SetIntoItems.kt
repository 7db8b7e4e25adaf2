/*
 * Writes or removes one key in the map's eight inline key/value slots, used before any grid
 * exists. A null value clears the matching slot, and a missing key is ignored. A non-null value
 * first replaces the value of a matching key. Otherwise it fills the lowest empty slot, and when
 * all eight are taken every pair moves into a new grid of bucketsCount * 16 slots.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

fun <Key, Value> DefaultEditableMap <Key, Value>.setIntoItems (key: Key, value: Value) {
	// Every removal branch returns, so the count drops by one only when a slot really held the
	// key.
	if (value == null) {
		when {

			key0.let { it != null && areKeysEqual(it as Key, key) } -> {
				key0 = null
				value0 = null
				countField --
				return
			}

			key1.let { it != null && areKeysEqual(it as Key, key) } -> {
				key1 = null
				value1 = null
				countField --
				return
			}

			key2.let { it != null && areKeysEqual(it as Key, key) } -> {
				key2 = null
				value2 = null
				countField --
				return
			}

			key3.let { it != null && areKeysEqual(it as Key, key) } -> {
				key3 = null
				value3 = null
				countField --
				return
			}

			key4.let { it != null && areKeysEqual(it as Key, key) } -> {
				key4 = null
				value4 = null
				countField --
				return
			}

			key5.let { it != null && areKeysEqual(it as Key, key) } -> {
				key5 = null
				value5 = null
				countField --
				return
			}

			key6.let { it != null && areKeysEqual(it as Key, key) } -> {
				key6 = null
				value6 = null
				countField --
				return
			}

			key7.let { it != null && areKeysEqual(it as Key, key) } -> {
				key7 = null
				value7 = null
				countField --
				return
			}

			else -> return
		}

	} else {
		when {

			// A match here is an update, which returns without changing the count.
			key0.let { it != null && areKeysEqual(it as Key, key) } -> {
				value0 = value
				return
			}

			key1.let { it != null && areKeysEqual(it as Key, key) } -> {
				value1 = value
				return
			}

			key2.let { it != null && areKeysEqual(it as Key, key) } -> {
				value2 = value
				return
			}

			key3.let { it != null && areKeysEqual(it as Key, key) } -> {
				value3 = value
				return
			}

			key4.let { it != null && areKeysEqual(it as Key, key) } -> {
				value4 = value
				return
			}

			key5.let { it != null && areKeysEqual(it as Key, key) } -> {
				value5 = value
				return
			}

			key6.let { it != null && areKeysEqual(it as Key, key) } -> {
				value6 = value
				return
			}

			key7.let { it != null && areKeysEqual(it as Key, key) } -> {
				value7 = value
				return
			}

			else -> {}
		}

		when {

			// Slots freed by earlier removals are refilled first, so slot order need not match
			// insertion order.
			key0 == null -> {
				value0 = value
				key0 = key
			}

			key1 == null -> {
				value1 = value
				key1 = key
			}

			key2 == null -> {
				value2 = value
				key2 = key
			}

			key3 == null -> {
				value3 = value
				key3 = key
			}

			key4 == null -> {
				value4 = value
				key4 = key
			}

			key5 == null -> {
				value5 = value
				key5 = key
			}

			key6 == null -> {
				value6 = value
				key6 = key
			}

			key7 == null -> {
				value7 = value
				key7 = key
			}

			else -> {
				// All item slots are taken: move the items into a grid
				grid = arrayOfNulls(bucketsCount * 16)
				// Every key slot is filled at this point, and null values are never stored because
				// a null value means removal, so each value0 to value7 is non-null here.
				key0?.let { key -> value0!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key1?.let { key -> value1!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key2?.let { key -> value2!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key3?.let { key -> value3!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key4?.let { key -> value4!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key5?.let { key -> value5!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key6?.let { key -> value6!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				key7?.let { key -> value7!!.let { value -> addIntoGrid(key as Key, value as Value) } }
				// Clears the inline slots so the moved pairs are not held in two places.
				emptyItems()
				addIntoGrid(key, value)
			}
		}
	}

	// Only reached through an insertion, in a free slot or in the new grid, because every removal
	// and update path returns before this line.
	countField ++
}
