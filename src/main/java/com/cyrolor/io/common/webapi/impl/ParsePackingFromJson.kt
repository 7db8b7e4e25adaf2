/*
 * Maps the EN, RU and UK keys of a JSON object onto a PACKING, using an empty string wherever the
 * lookup yields null.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.PACKING
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun parsePackingFromJson(json: JsonObject): PACKING {
    return PACKING(
        EN = json.getAsStringOrNull("EN") ?: "",
        RU = json.getAsStringOrNull("RU") ?: "",
        UK = json.getAsStringOrNull("UK") ?: ""
    )
}
