/*
 * Wraps a standard Kotlin set as a FiniteSetFromKotlinSet through an anonymous subclass.
 */
package ic.struct.set.finite.fromkset

fun <Item> FiniteSetFromKotlinSet (
	kotlinSet: Set<Item>
) : FiniteSetFromKotlinSet<Item> {
	return object : FiniteSetFromKotlinSet<Item>() {
		override val kotlinSet = kotlinSet
	}
}
