/*
 * A singleton finite map with no entries: every lookup returns null, iteration does nothing and
 * count is zero.
 */
package ic.struct.map.finite.empty

import ic.struct.map.finite.BaseFiniteMap
import ic.struct.set.finite.empty.EmptyFiniteSet

object EmptyFiniteMap : BaseFiniteMap<Any?, Nothing>(
		
) {




	override val keys: EmptyFiniteSet get() = EmptyFiniteSet


	override fun forEach (effect: (key: Any?, value: Nothing) -> Unit) {}


	override fun get (key: Any?): Nothing? = null


	override val count get() = 0L


}
