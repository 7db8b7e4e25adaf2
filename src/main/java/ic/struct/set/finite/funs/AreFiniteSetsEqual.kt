/*
 * Treats two sets as equal when neither holds an item that is missing from the other, checking
 * both directions.
 */
package ic.struct.set.finite.funs

import ic.funs.effector.find.atLeastOne
import ic.struct.set.finite.FiniteSet

fun areFiniteSetsEqual (a: FiniteSet<*>, b: FiniteSet<*>) : Boolean {
	@Suppress("UNCHECKED_CAST")
	return !a.atLeastOne { item ->
		!(b as FiniteSet<Any?>).contains(item)
	} && !b.atLeastOne { item ->
		!(a as FiniteSet<Any?>).contains(item)
	}
}
