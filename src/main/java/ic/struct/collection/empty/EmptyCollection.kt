/*
 * A single shared collection that never invokes the action and reports a count of zero.
 */
package ic.struct.collection.empty

import ic.ifaces.hascount.HasCount
import ic.struct.collection.BaseCollection

object EmptyCollection
: BaseCollection<Nothing>()
, HasCount {

	override operator fun invoke(action: (Nothing) -> Any?) { }

	override val count get() = 0L

}
