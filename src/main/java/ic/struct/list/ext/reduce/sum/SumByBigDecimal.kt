/*
 * Adds up a BigDecimal mapped from each item, starting from zero, so an empty list gives zero.
 */
package ic.struct.list.ext.reduce.sum

import java.math.BigDecimal

fun <Item> List<out Item>.sumOf (itemToBigDecimal: (item: Item) -> BigDecimal) : BigDecimal {
	var sum = BigDecimal.ZERO
	for (item in this) {
		sum = sum.add(itemToBigDecimal(item))
	}
	return sum
}
