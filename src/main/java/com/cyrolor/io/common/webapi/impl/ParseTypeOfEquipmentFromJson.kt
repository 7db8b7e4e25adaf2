/*
 * Builds a TYPEOFEQUIPMENT value from a JSON object by taking its EN, RU and UK strings, one per
 * field.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.product.TYPEOFEQUIPMENT

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

internal fun parseTypeOfEquipmentFromJson(json : JsonObject) : TYPEOFEQUIPMENT {

    // Any key the object lacks is stored as an empty string, and no other language fills the gap.
    val textEn : String = json.getAsStringOrNull("EN") ?: ""
    val textRu : String = json.getAsStringOrNull("RU") ?: ""
    val textUk : String = json.getAsStringOrNull("UK") ?: ""

    return TYPEOFEQUIPMENT(
        EN = textEn,
        RU = textRu,
        UK = textUk
    )

}
