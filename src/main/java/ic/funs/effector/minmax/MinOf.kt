/*
 * Runs the effector, keeps the item whose itemToValue is least, and returns that value, or or() if
 * no item arrived.
 */
package ic.funs.effector.minmax

import ic.base.escape.skip.Skip
import kotlin.jvm.internal.Ref

inline fun <T: Any, R: Comparable<R>> (((T) -> Unit) -> Unit).minOf (

	crossinline or: () -> R= { throw RuntimeException() },
	crossinline itemToValue: (T) -> R

): R {

	try {

		val found = Ref.BooleanRef()
		val value = Ref.ObjectRef<T>()

		this {

			// Ties keep the earlier item, and the current best item's value is recomputed at each
			// comparison.
			if (!found.element || (itemToValue(it) < itemToValue(value.element))) {

				found.element = true
				value.element = it

			}

		}

		// No items: fall back to or()
		if (!found.element) throw Skip.instance

		return itemToValue(value.element)

	} catch (skip: Skip) { return or() }

}
