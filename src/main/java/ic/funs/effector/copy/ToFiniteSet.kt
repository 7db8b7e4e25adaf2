/*
 * Builds an editable set from the elements and returns it typed as a FiniteSet.
 */
package ic.funs.effector.copy

import ic.struct.set.finite.FiniteSet

fun <Item> (((Item) -> Any?) -> Any?).toFiniteSet(): FiniteSet<Item> = this.toEditableSet()
