/*
 * Plain JUnit tests, with no Android runner, for the library's editable list, map and set and for
 * FiniteSet. They cover order through inserts and removals, index checks, freezing, map counts
 * with a null key, and removal by assigning a null value. They also cover single membership in
 * sets, equality across set types, and lists used as map and set keys, where only content equality
 * can find an entry held under a different instance.
 */
package ic.struct

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.immut.FrozenException
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.constr.FiniteSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

/** The finite and editable lists, maps and sets the app keeps its data in. */
class CollectionsTest {

	@Before
	fun setUp() {
		tier = Tier.Production
	}

	@Test
	fun editableListKeepsOrderThroughInsertsAndRemovals() {
		val list = DefaultEditableList<String>()
		for (i in 0 until 20) list.add("item$i")
		assertEquals(20L, list.length)
		list.insert(0, "first")
		list.insert(10, "middle")
		assertEquals("first", list[0])
		assertEquals("item0", list[1])
		assertEquals("middle", list[10])
		assertEquals("item9", list[11])
		// Before the remove, each index from 1 to 9 holds item(i - 1), so index 9 is item8. middle
		// then moves down to 9, and the length is 20 + 2 - 1 = 21.
		assertEquals("item8", list.remove(9))
		assertEquals("middle", list[9])
		assertEquals(21L, list.length)
		assertEquals("item19", list[20])
	}

	@Test
	fun editableListRejectsBadIndicesAndChangesOnceFrozen() {
		val list = DefaultEditableList<Int>()
		list.add(1)
		try {
			// With one item, index 1 is past the end and throws the library's own
			// IndexOutOfBoundsException.Runtime, which is the type the catch names.
			list[1]
			fail()
		} catch (e: ic.base.throwables.IndexOutOfBoundsException.Runtime) {}
		list.freeze()
		try {
			list.add(2)
			fail()
		} catch (e: FrozenException) {}
		// The rejected add left the frozen list at one item.
		assertEquals(1L, list.length)
	}

	@Test
	fun editableMapCountsKeysAndNullValueRemovesThem() {
		val map = DefaultEditableMap<String?, Int>()
		// More than the eight inline slots, so the map moves its entries to the grid on the way.
		for (i in 0 until 100) map["key$i"] = i
		// A null key is a key of its own, so the count is 100 + 1 = 101.
		map[null] = -1
		assertEquals(101L, map.count)
		for (i in 0 until 100) assertEquals(i, map["key$i"])
		assertEquals(-1, map[null])
		map["key5"] = 500
		assertEquals(500, map["key5"])
		assertEquals(101L, map.count)
		// Setting a value to null removes its key: two removals take 101 to 99, and forEach visits
		// only the 99 left.
		map["key5"] = null
		map[null] = null
		assertNull(map["key5"])
		assertNull(map[null])
		assertEquals(99L, map.count)
		var visited = 0
		map.forEach { _, _ -> visited++ }
		assertEquals(99, visited)
		map.empty()
		assertEquals(0L, map.count)
		assertNull(map["key7"])
	}

	@Test
	fun editableSetHoldsEachItemOnce() {
		val set = DefaultEditableSet<String>()
		for (i in 0 until 50) set.addOrThrow("item$i")
		try {
			set.addOrThrow("item3")
			fail()
		} catch (e: AlreadyExistsException) {}
		// addIfNotAlready passes over the duplicate without throwing, so the count stays 50.
		set.addIfNotAlready("item3")
		assertEquals(50L, set.count)
		assertTrue(set.contains("item49"))
		set.removeOrThrowNotExists("item49")
		assertFalse(set.contains("item49"))
		try {
			set.removeOrThrowNotExists("item49")
			fail()
		} catch (e: NotExistsException) {}
		assertEquals(49L, set.count)
		assertEquals(49L, set.copyToList().length)
	}

	@Test
	fun finiteSetsWithTheSameItemsAreEqual() {
		val a = FiniteSet(1, 2, 3)
		val b = DefaultEditableSet<Int>()
		b.add(3)
		b.add(1)
		b.add(2)
		// Equality and hash go by the items, not by insertion order or by which set type holds
		// them.
		assertEquals(a, b)
		assertEquals(a.hashCode(), b.hashCode())
		b.removeIfExists(2)
		assertFalse(a == b)
	}

	/** The checkout keys its cached quotes by requests that hold item lists; past eight keys the map finds them by hash. */
	@Test
	fun listsWithTheSameItemsFindTheirEntryInAMap() {
		val map = DefaultEditableMap<DefaultEditableList<Int>, Int>()
		// Each key is a new list instance, so the lookup with another [7, 8] can find 7 only by
		// list content.
		for (i in 0 until 20) map[DefaultEditableList<Int>().apply { add(i); add(i + 1) }] = i
		assertEquals(7, map[DefaultEditableList<Int>().apply { add(7); add(8) }])
	}

	/** Carts of the same products and total count make quote keys of one hash; more than eight of them still fit. */
	@Test
	fun listsWithTheSameSumFindTheirEntryInAMap() {
		val map = DefaultEditableMap<DefaultEditableList<Int>, Int>()
		// Keys run [0, 12], [1, 11] … [11, 1]: all distinct, and every pair adds to 12.
		for (i in 0 until 12) map[DefaultEditableList<Int>().apply { add(i); add(12 - i) }] = i
		// Assigning null removes the [3, 9] entry, found through an equal list, which leaves 11.
		map[DefaultEditableList<Int>().apply { add(3); add(9) }] = null
		assertEquals(11L, map.count)
		assertNull(map[DefaultEditableList<Int>().apply { add(3); add(9) }])
		assertEquals(11, map[DefaultEditableList<Int>().apply { add(11); add(1) }])
	}

	@Test
	fun listsWithTheSameSumAreEachHeldOnceInASet() {
		val set = DefaultEditableSet<DefaultEditableList<Int>>()
		for (i in 0 until 12) set.addOrThrow(DefaultEditableList<Int>().apply { add(i); add(12 - i) })
		// [11, 1] equals a held item, so nothing is added and the count stays 12.
		set.addIfNotAlready(DefaultEditableList<Int>().apply { add(11); add(1) })
		assertEquals(12L, set.count)
		assertTrue(set.contains(DefaultEditableList<Int>().apply { add(11); add(1) }))
	}

	@Test
	fun listsWalkAsKotlinIterables() {
		val list = DefaultEditableList<String>()
		for (i in 0 until 5) list.add("item$i")
		val walked = mutableListOf<String>()
		// Two walks, each with its own iterator.
		for (item in list) walked.add(item)
		for (item in list) walked.add(item)
		assertEquals(10, walked.size)
		assertEquals("item4", walked[4])
		// Index 5 is the second walk's first item, so each for loop starts again from the
		// beginning.
		assertEquals("item0", walked[5])
		assertEquals("item3", list.firstOrNull { it.endsWith("3") })
		assertNull(list.firstOrNull { it == "none" })
		assertFalse(DefaultEditableList<String>().iterator().hasNext())
	}

}
