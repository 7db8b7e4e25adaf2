/*
 * Averages a Double mapped from each item, calling or instead when no items are seen, which throws
 * by default.
 */
package ic.struct.list.ext.reduce.avg

fun <Item> List<Item>.avg (
	or: () -> Double = { throw RuntimeException() },
	itemToNumber: (item: Item) -> Double
) : Double {
	var sum = 0.0
	var n = 0L

	for (item in this) {
		sum += itemToNumber(item)
		n++
	}

	return if (n > 0L) (sum / n) else or()
}
