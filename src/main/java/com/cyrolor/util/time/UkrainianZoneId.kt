/*
 * Finds whichever of Europe/Kyiv or Europe/Kiev the runtime lists among its zone IDs. That lookup
 * runs in a CachedVal's initValue, and getUkrainianZoneId reads the value from it.
 */
package com.cyrolor.util.time

import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import java.time.ZoneId

private val ukrainianZoneIdVal: Val<ZoneId> = object : CachedVal<ZoneId>() {
    override fun initValue(): ZoneId {
        return ZoneId
            .getAvailableZoneIds()
            .find { it == "Europe/Kyiv" || it == "Europe/Kiev" }
            .let(ZoneId::of)
    }
}

fun getUkrainianZoneId(): ZoneId {
    return ukrainianZoneIdVal.value
}
