/*
 * Gives finite sets a hash equal to the sum of item hash codes, and equality with any FiniteSet
 * through areFiniteSetsEqual.
 */
package ic.struct.set.finite

import ic.struct.collection.BaseCollection
import ic.struct.set.finite.funs.areFiniteSetsEqual

abstract class BaseFiniteSet <Item> : BaseCollection<Item>(), FiniteSet<Item> {

	override fun hashCode (): Int {

		var hashCode = 0

		var isFirst = true

		invoke { item ->

			if (isFirst) {

				hashCode = item.hashCode()

				isFirst = false

			}

			else hashCode += item.hashCode()

			Unit

		}

		// Empty sets hash to 0, and hashes 3 and 5 sum to 8 in either order.
		return if (isFirst) 0 else hashCode

	}



	override fun equals (other: Any?): Boolean = when (other) {

		is FiniteSet<*> -> areFiniteSetsEqual(this, other)

		else -> false

	}

}
