/*
 * A Map that reports its keys as Set.Universum, so implementers supply only get.
 */
package ic.struct.map.complete

import ic.struct.map.Map
import ic.struct.set.Set

interface CompleteMap <Key, Value> : Map<Key, Value> {

	override val keys get() = Set.Universum

}
