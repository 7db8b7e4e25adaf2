/*
 * Writes or removes one key in a hashed grid where every bucket spans 16 slots holding eight
 * key/value pairs, key at the even slot and value right after it. A null value means removal. Keys
 * that miss their bucket live in the overflow list as alternating key and value entries, and a
 * full bucket either spills into that list or doubles the buckets.
 */
package ic.struct.map.editable.default_.impl

import kotlin.math.absoluteValue

import ic.struct.map.editable.default_.DefaultEditableMap

fun <Key, Value> DefaultEditableMap <Key, Value>.setIntoGrid (key: Key, value: Value) {
	// Example: bucketsCount 4 and a hash of -10 give 10 % 4 = 2, so the bucket covers slots 32 to
	// 47.
	val bn = (hashCodeOf(key).absoluteValue % bucketsCount) * 16

	if (value == null) {
		for (i in bn until bn + 16 step 2) {
			val ek = grid!![i]
			val ev = grid!![i + 1]

			if ((ek != null) && areKeysEqual(ek as Key, key)) {
				grid!![i + 1] = null
				grid!![i] = null
				countField --
				return
			}
		}
		// Removing twice at the same index drops the key and then the value that shifted into its
		// place.
		indexInOverflow(key).let { if (it >= 0) { overflow.removeAt(it); overflow.removeAt(it); countField -- } }

	} else {
		// Remembers the first empty pair in the bucket, in case the key turns out to be new.
		var ei = -1

		for (i in bn until bn + 16 step 2) {
			val ek = grid!![i]
			val ev = grid!![i + 1]

			if (ek == null) {
				if (ei < 0) ei = i
			} else if (areKeysEqual(ek as Key, key)) {
				grid!![i + 1] = value
				grid!![i    ] = key
				return
			}
		}
		indexInOverflow(key).let { if (it >= 0) { overflow[it + 1] = value; return } }

		// A full bucket spills the pair into overflow only when isBucketOfHash accepts this bucket
		// for the key.
		if (ei < 0 && isBucketOfHash(bn / 16, key)) {
			overflow.add(key); overflow.add(value)
		} else if (ei < 0) {
			// Bucket is full: double the buckets and rehash the old grid into the new one
			val items = grid!!
			bucketsCount *= 2
			grid = arrayOfNulls(bucketsCount * 16)
			// Only the grid's pairs are re-added here, so overflow entries stay in the overflow
			// list.
			forEachInGrid(items) { itemKey, itemValue -> addIntoGrid(itemKey, itemValue) }
			addIntoGrid(key, value)

		} else {
			grid!![ei + 1] = value
			grid!![ei] = key
		}

		// Reached only when a new key was stored, since an update returns earlier.
		countField ++
	}
}
