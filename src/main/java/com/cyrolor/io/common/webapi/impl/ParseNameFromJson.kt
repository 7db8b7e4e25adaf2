/*
 * Maps only the RU and UK keys of a JSON object onto a Name, with an empty string when a lookup
 * yields null.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.Name
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun parseNameFromJson(nameJson: JsonObject): Name {
    return Name(
        RU = nameJson.getAsStringOrNull("RU") ?: "",
        UK = nameJson.getAsStringOrNull("UK") ?: ""
    )
}
