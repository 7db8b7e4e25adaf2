/*
 * Builds a SCOPE from a JSON object by reading its EN, RU and UK string keys into the matching
 * fields.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.SCOPE

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

internal fun parseScopeFromJson(json : JsonObject) : SCOPE {

    // A missing key becomes an empty string, and no language falls back to another one.
    val textEn : String = json.getAsStringOrNull("EN") ?: ""
    val textRu : String = json.getAsStringOrNull("RU") ?: ""
    val textUk : String = json.getAsStringOrNull("UK") ?: ""

    return SCOPE(
        EN = textEn,
        RU = textRu,
        UK = textUk
    )

}
