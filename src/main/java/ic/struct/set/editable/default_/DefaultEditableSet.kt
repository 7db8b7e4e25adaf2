/*
 * A hash set that stores up to eight non-null items in the fields item0 to item7. When a ninth
 * distinct item arrives, they all move into grid, a flat array of rows of eight cells chosen by
 * hash, with overflow as the fallback list. Null is never stored in a place, since a null field or
 * cell marks it empty; null membership lives in containsNull. While grid is set, every item field
 * is null. countField changes only after an add or remove succeeds, so count includes a stored
 * null.
 */
package ic.struct.set.editable.default_

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.hascount.HasCount
import ic.struct.set.editable.BaseEditableSet
import ic.struct.set.editable.default_.impl.addToGrid
import ic.struct.set.editable.default_.impl.addToGridOrThrowAlreadyExists
import kotlin.math.abs

class DefaultEditableSet<Item> : BaseEditableSet<Item>(), HasCount {
	
	
	@JvmField var containsNull = false
	
	@JvmField var item0: Item? = null; @JvmField var item1: Item? = null; @JvmField var item2: Item? = null
	@JvmField var item3: Item? = null; @JvmField var item4: Item? = null; @JvmField var item5: Item? = null
	@JvmField var item6: Item? = null; @JvmField var item7: Item? = null
	
	// bucketsCount rows of 8 cells each, used once the 8 item fields are full
	@JvmField var grid: Array<Any?>? = null
	
	/**
	 * Number of grid rows. The grid is created with 8 * bucketsCount cells, 64 with this default.
	 */
	@JvmField var bucketsCount = 8
	
	// Items whose row is full of items with their same hash, which no doubling of the grid would
	// split
	@JvmField val overflow = ArrayList<Item>()
	
	
	override operator fun contains(item: Item): Boolean {
		
		// A null item is answered from the flag alone, because null in a field or cell means an
		// empty place.
		if (item == null) return containsNull
		
		// Without a grid, comparing the eight fields is enough, since empty fields are null and
		// never equal a non-null item.
		if (grid == null) return item0 == item || item1 == item || item2 == item || item3 == item
				|| item4 == item || item5 == item || item6 == item || item7 == item
		
		else {
			// Row start example: hashCode 19 with 8 buckets gives 19 % 8 = 3, so cells 24 to 31
			// are checked before overflow.
			val itemRow = (abs(item.hashCode()) % bucketsCount) * 8
			val grid = grid!!
			
			for (col in 0 .. 7) if (grid[itemRow + col] == item) return true
			return item in overflow
		}
		
	}
	
	
	override fun addOrThrow(item: Item) {
		
		if (item == null)
			if (containsNull) throw AlreadyExistsException
			else containsNull = true
		
		else if (grid == null) {
			
			// The duplicate check comes first, so the slot filling below never stores an item
			// twice.
			if (
				item0 == item || item1 == item || item2 == item || item3 == item
				|| item4 == item || item5 == item || item6 == item || item7 == item
			) throw AlreadyExistsException
			
			// A new item takes the lowest null field, so after a removal it fills the hole rather
			// than going after the last item.
			val item0_ = item0
			if (item0_ == null) item0 = item
			else {
				val item1_ = item1
				if (item1_ == null) item1 = item
				else {
					val item2_ = item2
					if (item2_ == null) item2 = item
					else {
						val item3_ = item3
						if (item3_ == null) item3 = item
						else {
							val item4_ = item4
							if (item4_ == null) item4 = item
							else {
								val item5_ = item5
								if (item5_ == null) item5 = item
								else {
									val item6_ = item6
									if (item6_ == null) item6 = item
									else {
										val item7_ = item7
										if (item7_ == null) item7 = item
										else {
											// Reached only when all eight fields hold items and a
											// ninth distinct one arrives. The eight move into a
											// new grid, the fields are cleared, and then the new
											// item is added.
											grid = arrayOfNulls(size = 8 * bucketsCount)
											if (item0_ != null) addToGrid(item0_)
											if (item1_ != null) addToGrid(item1_)
											if (item2_ != null) addToGrid(item2_)
											if (item3_ != null) addToGrid(item3_)
											if (item4_ != null) addToGrid(item4_)
											if (item5_ != null) addToGrid(item5_)
											if (item6_ != null) addToGrid(item6_)
											if (item7_ != null) addToGrid(item7_)
											item0 = null
											item1 = null
											item2 = null
											item3 = null
											item4 = null
											item5 = null
											item6 = null
											item7 = null
											addToGrid(item)
										}
									}
								}
							}
						}
					}
				}
			}
			
		}
		
		else addToGridOrThrowAlreadyExists(item)
		
		// Reached only when no branch threw, so count grows only on a real addition, a null one
		// included.
		countField += 1L
		
	}
	
	
	override fun removeOrThrowNotExists(item: Item) {
		
		if (item == null)
			if (containsNull) {
				containsNull = false
			}
			else throw NotExistsException
		
		else if (grid != null) {
			
			// Uses the same row formula as contains, so removal looks exactly where lookup would
			// find the item.
			val itemRow = (abs(item.hashCode()) % bucketsCount) * 8
			val grid = grid!!
			
			var col = 0
			
			while (true) {
				// Only the item's own row or the overflow can hold it, so after eight misses it is
				// taken from the overflow or is absent.
				if (col > 7) if (overflow.remove(item)) break else throw NotExistsException
				val index = itemRow + col
				if (grid[index] == item) {
					// Clearing the cell frees it, and the row's other cells keep their places.
					grid[index] = null
					break
				}
				++col
			}
			
		}
		
		else if (item0 == item) item0 = null
		else if (item1 == item) item1 = null
		else if (item2 == item) item2 = null
		else if (item3 == item) item3 = null
		else if (item4 == item) item4 = null
		else if (item5 == item) item5 = null
		else if (item6 == item) item6 = null
		else if (item7 == item) item7 = null
		else throw NotExistsException
		
		// Shared by every branch that did not throw, including removal of null.
		countField += -1L
		
	}
	
	
	/**
	 * Visits null first, then the fields in slot order, or the grid cells in cell order and then the
	 * overflow.
	 */
	override inline operator fun invoke(action: (item: Item) -> Any?) {
		if (containsNull) action(null as Item)
		if (grid == null) {
			val item0_ = item0
			if (item0_ != null) action(item0_)
			val item1_ = item1
			if (item1_ != null) action(item1_)
			val item2_ = item2
			if (item2_ != null) action(item2_)
			val item3_ = item3
			if (item3_ != null) action(item3_)
			val item4_ = item4
			if (item4_ != null) action(item4_)
			val item5_ = item5
			if (item5_ != null) action(item5_)
			val item6_ = item6
			if (item6_ != null) action(item6_)
			val item7_ = item7
			if (item7_ != null) action(item7_)
		} else {
			for (item in grid!!) if (item != null) action(item as Item)
			// Overflow is walked through a copy made by toList, so an action that changes overflow
			// does not disturb this loop.
			for (item in overflow.toList()) action(item)
		}
	}
	
	
	/**
	 * Kept apart from the storage, so count is read directly instead of by walking fields, grid
	 * and overflow.
	 */
	private var countField = 0L
	
	override val count get() = countField
	
	
	override fun empty() {
		containsNull = false
		if (grid == null) {
			item0 = null
			item1 = null
			item2 = null
			item3 = null
			item4 = null
			item5 = null
			item6 = null
			item7 = null
		} else grid = null
		overflow.clear()
		countField = 0L
	}
	
	
}
