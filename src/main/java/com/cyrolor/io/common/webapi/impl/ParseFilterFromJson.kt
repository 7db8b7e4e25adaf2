/*
 * Builds a Filter from one JSON entry. ID, SORT and SHOW_IN_PRODUCTS_LIST fall back to "", 0 and
 * false. NAME is parsed by parseLocalizeModelFromJson, using an empty object when it is absent.
 * TYPE "Number" maps to Number, and every other value, a missing one included, maps to String.
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.db.entity.Filter
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

fun parseFilterFromJson(json: JsonObject): Filter {
    return Filter(
        id = json.getAsStringOrNull("ID") ?: "",
        name = parseLocalizeModelFromJson(
            json = json.getAsJsonObjectOrNull("NAME") ?: JsonObject()
        ),
        sort = json.getAsInt32OrNull("SORT") ?: 0,
        type = when (json.getAsStringOrNull("TYPE")) {
            "Number" -> Filter.Type.Number
            "String" -> Filter.Type.String
            else -> Filter.Type.String
        },
        toShowInProductsList = json.getAsBooleanOrNull("SHOW_IN_PRODUCTS_LIST") ?: false
    )
}
