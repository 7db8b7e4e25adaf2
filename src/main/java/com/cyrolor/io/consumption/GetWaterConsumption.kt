/*
 * Returns an outlet's water consumption, asking the server only the first time each outlet id is
 * requested and answering later calls from an in-memory map. One mutex covers the lookup, the
 * server call and the store, so concurrent callers wait for each other.
 */
package com.cyrolor.io.consumption

import com.cyrolor.data.response.main.WaterConsumptionData
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

private val mutex = Mutex()

private val cache: EditableMap<String, WaterConsumptionData> = DefaultEditableMap()

fun getWaterConsumption(outletId: String): WaterConsumptionData {
    mutex.seize()
    try {
        var data = cache.get(outletId)
        if (data == null) {
            data = getWaterConsumptionFromServer(outletId)
            // Only a successful fetch is stored; if the server call throws, nothing is cached and
            // the next call tries again.
            cache.set(outletId, data)
        }
        return data
    } finally {
        mutex.release()
    }
}
