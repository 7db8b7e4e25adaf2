package ic.struct.set.finite.union

import ic.struct.collection.Collection
import ic.struct.set.finite.FiniteSet

/**
 * A view of the union of the given sets; nothing is copied.
 */
fun <Item> UnionFiniteSet (children: Collection<FiniteSet<Item>>) : UnionFiniteSet<Item> = object : UnionFiniteSet<Item>() {

	override val children get() = children

}
