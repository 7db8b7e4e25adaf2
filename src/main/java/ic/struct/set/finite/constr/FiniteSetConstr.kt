/*
 * Builds finite sets: the shared empty instance, editable sets filled from items or a builder, or
 * a view over given contains and forEach callbacks.
 */
package ic.struct.set.finite.constr

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet
import ic.struct.set.finite.empty.EmptyFiniteSet

/**
 * All element types share the one EmptyFiniteSet instance.
 */
@Suppress("UNCHECKED_CAST")
fun <Item : Any> FiniteSet (): FiniteSet<Item> = EmptyFiniteSet as FiniteSet<Item>



inline fun <Item : Any> FiniteSet (vararg items: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	// Repeated arguments collapse into one item.
	items.forEach(set::addIfNotAlready)

	return set

}



fun <Item : Any> FiniteSet (items: Iterable<Item>): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	items.forEach(set::addIfNotAlready)

	return set

}



/**
 * The callbacks are stored, not run here, so the result reflects whatever they see at each call.
 */
inline fun <Item : Any> FiniteSet (
	crossinline contains: (item: Item) -> Boolean,
	noinline forEach: ((item: Item) -> Any?) -> Any?
): FiniteSet<Item> = object : BaseFiniteSet<Item>() {

	override fun contains (item: Item): Boolean = contains.invoke(item)

	override fun invoke (action: (Item) -> Any?) {
		forEach.invoke(action)
	}

}



inline fun <Item : Any> FiniteSet (
	build: EditableSet<Item>.() -> Unit
): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	set.build()

	return set

}
