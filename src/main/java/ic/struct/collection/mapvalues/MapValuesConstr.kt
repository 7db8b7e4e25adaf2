package ic.struct.collection.mapvalues

import ic.struct.map.finite.FiniteMap

/**
 * A view of the map's values; nothing is copied.
 */
internal fun <Value> MapValues (map: FiniteMap<*, Value>) : MapValues<Value> = object : MapValues<Value>() {

	override val sourceMap get() = map

}
