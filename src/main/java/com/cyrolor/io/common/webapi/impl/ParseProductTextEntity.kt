package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.ProductTextEntity

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

/**
 * Never fails on missing keys. When no language key holds a string, both fields are empty. Key
 * order sets priority, with upper case tried before lower case.
 */
internal fun parseProductTextEntity(
    json: JsonObject
) : ProductTextEntity {

    // Ukrainian text, falling back to Russian when no Ukrainian variant is present
    val textUk : String = (
        json.getAsStringOrNull("UK")
        ?: json.getAsStringOrNull("UA")
        ?: json.getAsStringOrNull("uk")
        ?: json.getAsStringOrNull("ua")
        ?: json.getAsStringOrNull("RU")
        ?: json.getAsStringOrNull("ru")
    ) ?: ""

    // Russian text, falling back to Ukrainian when no Russian variant is present
    val textRu : String = (
        json.getAsStringOrNull("RU")
        ?: json.getAsStringOrNull("ru")
        ?: json.getAsStringOrNull("UK")
        ?: json.getAsStringOrNull("UA")
        ?: json.getAsStringOrNull("uk")
        ?: json.getAsStringOrNull("ua")
    ) ?: ""


    return ProductTextEntity(
        ukName = textUk,
        ruName = textRu
    )

}
