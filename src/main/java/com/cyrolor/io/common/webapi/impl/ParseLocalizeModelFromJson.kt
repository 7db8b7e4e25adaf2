/*
 * Reads the ru and uk texts of a LocalizeModel, trying the upper-case key first and then the
 * lower-case one. With neither present, the field stays null rather than "".
 */
package com.cyrolor.io.common.webapi.impl

import com.cyrolor.data.firebase.models.LocalizeModel
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull

fun parseLocalizeModelFromJson(json: JsonObject): LocalizeModel {
    return LocalizeModel(
        ru = json.getAsStringOrNull("RU")
            ?: json.getAsStringOrNull("ru"),
        uk = json.getAsStringOrNull("UK")
            ?: json.getAsStringOrNull("uk")
    )
}
