/*
 * Declares a countable map that is also a collection of key-value pairs, with entry iteration
 * through forEach and finite key and value views.
 */
package ic.struct.map.finite

import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.map.incomplete.IncompleteMap
import ic.struct.set.finite.FiniteSet

interface FiniteMap <Key, Value> :
	IncompleteMap<Key, Value>,
	HasCount,
	Collection<Pair<Key, Value>>
{


	fun forEach (effect: (key: Key, value: Value) -> Unit)

	override val keys: FiniteSet<Key>

	val values: Collection<Value>


	companion object


}
