/*
 * Builds anonymous FilteredList instances from lambdas. One overload calls a getter on every
 * sourceList access, and the other holds a fixed list. Both report the source-list flag as true,
 * so immutability is left to the filtering lambda and the source list's own isImmutable.
 */
package ic.struct.list.filter

import ic.struct.list.List

fun <Item> FilteredList (
	getSourceList: () -> List<Item>,
	isFilteringImmutable: () -> Boolean = { false },
	filter: (Item) -> Boolean
) : FilteredList<Item> {
	return object : FilteredList<Item>() {
		/**
		 * The getter is called on each access, so the view follows whatever list it currently
		 * returns.
		 */
		override val sourceList get() = getSourceList()
		override fun filter (item: Item) = filter.invoke(item)
		override fun isFilteringImmutable () = isFilteringImmutable.invoke()
		override fun isSourceListImmutable () = true
	}
}


fun <Item> FilteredList (
	sourceList: List<Item>,
	isFilteringImmutable: () -> Boolean = { false },
	filter: (Item) -> Boolean
) : FilteredList<Item> {
	// Local copy, since inside the object the member property shadows the parameter
	val list = sourceList
	return object : FilteredList<Item>() {
		override val sourceList get() = list
		override fun filter (item: Item) = filter.invoke(item)
		override fun isFilteringImmutable () = isFilteringImmutable.invoke()
		override fun isSourceListImmutable() = true
	}
}
