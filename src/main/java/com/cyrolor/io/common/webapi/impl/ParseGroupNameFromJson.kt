/*
 * Maps the EN, RU and UK keys of charsJson onto a GROUPNAME. Each field falls back to an empty
 * string when its lookup yields null.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.GROUPNAME
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun parseGroupNameFromJson(charsJson: JsonObject): GROUPNAME {
    return GROUPNAME(
        EN = charsJson.getAsStringOrNull("EN") ?: "",
        RU = charsJson.getAsStringOrNull("RU") ?: "",
        UK = charsJson.getAsStringOrNull("UK") ?: ""
    )
}
