/*
 * A hash map whose get and set branch on whether grid is null: before the grid exists, entries sit
 * in eight field pairs; after, they sit in buckets, with overflow for buckets no split can help.
 * Setting a value to null removes the entry, so no stored value is null. A null key never touches
 * hashing and is kept apart in nullValue. countField is raised only when a key is added and
 * lowered only when one is removed, and count reads it. Hashing and equality go through hashCodeOf
 * and areKeysEqual, which subclasses can override together.
 */
package ic.struct.map.editable.default_

import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.default_.impl.addIntoGrid
import ic.struct.map.editable.default_.impl.emptyItems
import ic.struct.map.editable.default_.impl.forEachInGrid
import kotlin.math.abs

/**
 * The null key lives in nullValue. Up to 8 other keys sit in key0..key7. After that they move to
 * grid: bucketsCount buckets of 16 slots, keys at even offsets and values at the following odd
 * ones. A key whose bucket is full of keys with its same hash, which no doubling would split, goes
 * to overflow.
 */
open class DefaultEditableMap <Key, Value> : BaseEditableMap<Key, Value>(), HasCount, Mutable {

	override val mutex: Mutex = Mutex()

	/**
	 * Can be negative; every caller takes abs before the modulo.
	 */
	open fun hashCodeOf (key: Key) = key?.hashCode() ?: 0

	/**
	 * Must agree with hashCodeOf: keys equal here need equal hashes to land in the same bucket.
	 */
	open fun areKeysEqual (a: Key, b: Key) = a == b

	@Suppress("UNCHECKED_CAST")
	override fun get (key: Key): Value? {
		// The null key is handled before hashing, so its lookup costs one field read.
		if (key == null) return nullValue
		if (grid == null) {
			// Field stage: a pair whose key is null is free and skipped; the first equal key wins.
			key0.let { if (it !== null && areKeysEqual(it as Key, key)) return value0 as Value }
			key1.let { if (it !== null && areKeysEqual(it as Key, key)) return value1 as Value }
			key2.let { if (it !== null && areKeysEqual(it as Key, key)) return value2 as Value }
			key3.let { if (it !== null && areKeysEqual(it as Key, key)) return value3 as Value }
			key4.let { if (it !== null && areKeysEqual(it as Key, key)) return value4 as Value }
			key5.let { if (it !== null && areKeysEqual(it as Key, key)) return value5 as Value }
			key6.let { if (it !== null && areKeysEqual(it as Key, key)) return value6 as Value }
			key7.let { if (it !== null && areKeysEqual(it as Key, key)) return value7 as Value }
			return null
		} else {
			// Example: hash -21 with 8 buckets gives 21 % 8 = 5, so the bucket covers
			// grid[80..95].
			val i = abs(hashCodeOf(key)) % bucketsCount
			for (k in 0 until 16 step 2)
				grid!![i * 16 + k].let {
					if (it !== null && areKeysEqual(it as Key, key))
						return grid!![i * 16 + k + 1] as Value
				}
			// Overflow is searched only after the bucket misses; the value sits right after its
			// key.
			indexInOverflow(key).let { if (it >= 0) return overflow[it + 1] as Value }
		}
		return null
	}

	/** HasCount */

	override val count get() = countField

	/**
	 * Order is the null key first, then the fields or the grid, then overflow.
	 */
	override fun forEach (effect: (key: Key, value: Value) -> Unit) {
		// A non-null nullValue means the null key is present, since null values are never stored.
		nullValue.let { if (it != null) effect(null as Key, it) }
		if (grid == null) {
			key0.let { if (it !== null) effect(it as Key, value0 as Value) }
			key1.let { if (it !== null) effect(it as Key, value1 as Value) }
			key2.let { if (it !== null) effect(it as Key, value2 as Value) }
			key3.let { if (it !== null) effect(it as Key, value3 as Value) }
			key4.let { if (it !== null) effect(it as Key, value4 as Value) }
			key5.let { if (it !== null) effect(it as Key, value5 as Value) }
			key6.let { if (it !== null) effect(it as Key, value6 as Value) }
			key7.let { if (it !== null) effect(it as Key, value7 as Value) }
		} else forEachInGrid { key, value -> effect(key, value) }
		// Iterates over a copy, so changes to overflow made inside effect do not disturb this
		// loop.
		overflow.toTypedArray().let { for (i in 0 until it.size step 2) effect(it[i] as Key, it[i + 1] as Value) }
	}

	/**
	 * bucketsCount keeps its grown value, so a grid created later is allocated at that size.
	 */
	override fun empty () {
		nullValue = null
		if (grid == null) emptyItems() else grid = null
		overflow.clear()
		countField = 0
	}

	@Suppress("IfThenToSafeAccess")
	override fun set (key: Key, value: Value?) {
		// Count changes only on absent/present transitions: setting the null key to 1 and then 2
		// counts it once.
		if (key == null) {
			nullValue.let {
				if (it == null) {
					if (value != null) countField++
				} else {
					if (value == null) countField--
				}
			}
			nullValue = value
			return
		}

		if (grid == null) {
			// No grid yet: entries are kept in the key0..key7 / value0..value7 fields
			if (value == null) {
				key0.let { if (it !== null && areKeysEqual(it as Key, key)) { key0 = null; value0 = null; countField--; return }}
				key1.let { if (it !== null && areKeysEqual(it as Key, key)) { key1 = null; value1 = null; countField--; return }}
				key2.let { if (it !== null && areKeysEqual(it as Key, key)) { key2 = null; value2 = null; countField--; return }}
				key3.let { if (it !== null && areKeysEqual(it as Key, key)) { key3 = null; value3 = null; countField--; return }}
				key4.let { if (it !== null && areKeysEqual(it as Key, key)) { key4 = null; value4 = null; countField--; return }}
				key5.let { if (it !== null && areKeysEqual(it as Key, key)) { key5 = null; value5 = null; countField--; return }}
				key6.let { if (it !== null && areKeysEqual(it as Key, key)) { key6 = null; value6 = null; countField--; return }}
				key7.let { if (it !== null && areKeysEqual(it as Key, key)) { key7 = null; value7 = null; countField--; return }}
				return
			} else {
				// An existing key gets its value overwritten in place, leaving the count
				// unchanged.
				key0.let { if (it !== null && areKeysEqual(it as Key, key)) { value0 = value; return }}
				key1.let { if (it !== null && areKeysEqual(it as Key, key)) { value1 = value; return }}
				key2.let { if (it !== null && areKeysEqual(it as Key, key)) { value2 = value; return }}
				key3.let { if (it !== null && areKeysEqual(it as Key, key)) { value3 = value; return }}
				key4.let { if (it !== null && areKeysEqual(it as Key, key)) { value4 = value; return }}
				key5.let { if (it !== null && areKeysEqual(it as Key, key)) { value5 = value; return }}
				key6.let { if (it !== null && areKeysEqual(it as Key, key)) { value6 = value; return }}
				key7.let { if (it !== null && areKeysEqual(it as Key, key)) { value7 = value; return }}
			}
			// when (null) picks the first pair whose key is null, so holes left by removals are
			// reused lowest first.
			when (null) {
				key0 -> { key0 = key; value0 = value }
				key1 -> { key1 = key; value1 = value }
				key2 -> { key2 = key; value2 = value }
				key3 -> { key3 = key; value3 = value }
				key4 -> { key4 = key; value4 = value }
				key5 -> { key5 = key; value5 = value }
				key6 -> { key6 = key; value6 = value }
				key7 -> { key7 = key; value7 = value }
				else -> {
					grid = arrayOfNulls(bucketsCount * 16)
					key0.let { if (it != null) addIntoGrid(key = it as Key, value = value0 as Value) }
					key1.let { if (it != null) addIntoGrid(key = it as Key, value = value1 as Value) }
					key2.let { if (it != null) addIntoGrid(key = it as Key, value = value2 as Value) }
					key3.let { if (it != null) addIntoGrid(key = it as Key, value = value3 as Value) }
					key4.let { if (it != null) addIntoGrid(key = it as Key, value = value4 as Value) }
					key5.let { if (it != null) addIntoGrid(key = it as Key, value = value5 as Value) }
					key6.let { if (it != null) addIntoGrid(key = it as Key, value = value6 as Value) }
					key7.let { if (it != null) addIntoGrid(key = it as Key, value = value7 as Value) }
					emptyItems()
					addIntoGrid(key, value)
				}
			}
			// Reached only when a new key was stored, in a field or in the grid.
			countField++
			return
		}

		val i = abs(hashCodeOf(key)) % bucketsCount
		if (value == null) {
			// Clearing the key slot is what marks the pair free for later inserts.
			for (k in 0 until 16 step 2) {
				grid!![i * 16 + k].let {
					if (it != null && areKeysEqual(it as Key, key)) {
						grid!![i * 16 + k + 1] = null
						grid!![i * 16 + k] = null
						countField--
						return
					}
				}
			}
			// Two removeAt calls at the same index drop the key and then the value, which shifts
			// into its place.
			indexInOverflow(key).let { if (it >= 0) { overflow.removeAt(it); overflow.removeAt(it); countField-- } }
			return
		}
		// k holds the first free even offset, or -1 if none; the scan goes on so that an equal key
		// later in the bucket is still found.
		var k = -1
		for (j in 0 until 16 step 2) {
			grid!![i * 16 + j].let {
				when (it) {
					null -> if (k < 0) k = j
					else -> {
						val grid = grid!!
						if (areKeysEqual(it as Key, key)) {
							grid[i * 16 + j + 1] = value
							grid[i * 16 + j] = key
							return
						}
					}
				}
			}
		}
		// A key already in overflow stays there and is updated, even if its bucket now has a free
		// pair.
		indexInOverflow(key).let { if (it >= 0) { overflow[it + 1] = value; return } }
		// The bucket's 8 pairs are full: bucketsCount doubles, for example 8 to 16 (128 to 256
		// slots), and every entry is rehashed into the new grid; unless all its keys share this
		// key's hash, which no doubling splits.
		if (k < 0 && isBucketOfHash(i, key)) {
			// Key then value are appended, keeping keys at even indices.
			overflow.add(key); overflow.add(value)
		} else if (k < 0) {
			// The old array is kept so that its entries can be replayed into the new one.
			val grid = this.grid!!
			// Bucket is full, so expand the grid
			bucketsCount *= 2
			this.grid = arrayOfNulls(bucketsCount * 16)
			// Rehashing splits buckets: hashes 21 and 29 both map to 5 with 8 buckets, but to 5
			// and 13 with 16.
			forEachInGrid(grid) { oldKey, oldValue -> addIntoGrid(oldKey, oldValue) }
			addIntoGrid(key, value)
		} else {
			val grid = grid!!
			// The first free pair gets the new entry.
			grid[i * 16 + k + 1] = value
			grid[i * 16 + k] = key
		}
		// Only new entries reach this line; updates have already returned.
		countField++
	}

	/**
	 * Value for the null key; null means that key is absent.
	 */
	@JvmField @PublishedApi internal var nullValue: Value? = null
	/**
	 * Null until a ninth non-null key arrives; only empty sets it back to null.
	 */
	@JvmField @PublishedApi internal var grid: Array<Any?>? = null
	/**
	 * Only ever doubles; it sizes the grid and is the modulus for bucket indices.
	 */
	@JvmField @PublishedApi internal var bucketsCount = 8 //< Count of buckets in the grid if it's used
	/**
	 * Counts every entry, including the null key and overflow entries.
	 */
	@PublishedApi internal var countField = 0L
	/**
	 * A null keyN marks that pair as free; valueN is meaningful only while keyN is set.
	 */
	@JvmField @PublishedApi internal var key0: Any? = null;	@JvmField @PublishedApi internal var value0: Any? = null
	@JvmField @PublishedApi internal var key1: Any? = null;	@JvmField @PublishedApi internal var value1: Any? = null
	@JvmField @PublishedApi internal var key2: Any? = null;	@JvmField @PublishedApi internal var value2: Any? = null
	@JvmField @PublishedApi internal var key3: Any? = null;	@JvmField @PublishedApi internal var value3: Any? = null
	@JvmField @PublishedApi internal var key4: Any? = null;	@JvmField @PublishedApi internal var value4: Any? = null
	@JvmField @PublishedApi internal var key5: Any? = null;	@JvmField @PublishedApi internal var value5: Any? = null
	@JvmField @PublishedApi internal var key6: Any? = null;	@JvmField @PublishedApi internal var value6: Any? = null
	@JvmField @PublishedApi internal var key7: Any? = null;	@JvmField @PublishedApi internal var value7: Any? = null
	@JvmField @PublishedApi internal val overflow = ArrayList<Any?>() //< Keys at even indices, each followed by its value

	@Suppress("UNCHECKED_CAST")
	@PublishedApi internal fun indexInOverflow (key: Key): Int {
		for (i in 0 until overflow.size step 2) if (areKeysEqual(overflow[i] as Key, key)) return i
		return -1
	}

	@Suppress("UNCHECKED_CAST")
	@PublishedApi internal fun isBucketOfHash (bucketIndex: Int, key: Key) = (0 until 16 step 2).all {
		abs(hashCodeOf(grid!![bucketIndex * 16 + it] as Key)) == abs(hashCodeOf(key))
	}

}
