/*
 * Maps the EN, RU and UK keys of charsJson onto a CHEMICALCOMPOSITION. Each field falls back to an
 * empty string when its lookup yields null.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.CHEMICALCOMPOSITION
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun parseChemicalCompositionFromJson(charsJson: JsonObject): CHEMICALCOMPOSITION {
    return CHEMICALCOMPOSITION(
        EN = charsJson.getAsStringOrNull("EN") ?: "",
        RU = charsJson.getAsStringOrNull("RU") ?: "",
        UK = charsJson.getAsStringOrNull("UK") ?: ""
    )
}
