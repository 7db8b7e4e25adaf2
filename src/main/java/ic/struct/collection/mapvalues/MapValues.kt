/*
 * Presents the values of a finite map as a collection. invoke hands each value that the map's
 * forEach yields to the effect and ignores the keys.
 */
package ic.struct.collection.mapvalues

import ic.struct.collection.BaseCollection
import ic.struct.map.finite.FiniteMap

abstract class MapValues <Value> internal constructor (): BaseCollection<Value>() {

// ----------------------------------- Overridable fields -----------------------------------

    protected abstract val sourceMap: FiniteMap<*, Value>

// ----------------------------------- Collection -----------------------------------

    override fun invoke (effect: (Value) -> Any?) {
        sourceMap.forEach { _, value ->
            effect.invoke(value)
        }
    }

}
