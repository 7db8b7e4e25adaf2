/*
 * Maps the EN, RU and UK keys of a JSON object onto a DESCR, using an empty string wherever the
 * lookup yields null.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.DESCR
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun parseDescrFromJson(json: JsonObject): DESCR {
    return DESCR(
        EN = json.getAsStringOrNull("EN") ?: "",
        RU = json.getAsStringOrNull("RU") ?: "",
        UK = json.getAsStringOrNull("UK") ?: ""
    )
}
