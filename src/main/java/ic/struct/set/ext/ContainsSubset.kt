/*
 * Tests whether every item of a finite subset is contained in this set.
 */
package ic.struct.set.ext

import ic.funs.effector.find.atLeastOne
import ic.struct.set.Set
import ic.struct.set.finite.FiniteSet

fun <Item> Set<in Item>.contains (subset: FiniteSet<Item>): Boolean {

	return !subset.atLeastOne { item -> !this.contains(item) }

}
