/*
 * Accepts items one at a time; `adder += item` calls add.
 */
package ic.ifaces.adder

interface Adder <in Item> {
	fun add(item: Item)

	operator fun plusAssign(item: Item) = add(item)
}
