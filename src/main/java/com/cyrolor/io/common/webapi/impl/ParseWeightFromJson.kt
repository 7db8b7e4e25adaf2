/*
 * Builds a WEIGHT from a JSON object by reading its EN, RU and UK strings into the matching
 * fields.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.WEIGHT

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

internal fun parseWeightFromJson(json : JsonObject) : WEIGHT {

    // A key the object lacks becomes an empty string, with no fallback to another language.
    val textEn : String = json.getAsStringOrNull("EN") ?: ""
    val textRu : String = json.getAsStringOrNull("RU") ?: ""
    val textUk : String = json.getAsStringOrNull("UK") ?: ""

    return WEIGHT(
        EN = textEn,
        RU = textRu,
        UK = textUk
    )

}
