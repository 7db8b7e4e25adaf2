package ic.ifaces.iterable.ext

/**
 * The first item meeting the condition, or null when none does.
 */
inline fun <Item> Iterable<Item>.find (condition: (Item) -> Boolean) : Item? {
	for (item in this) if (condition(item)) return item
	return null
}
