/*
 * Reads a named member of a JSON object as an Int, returning null on any failure.
 */
package com.cyrolor.data.io.utils.ktor.json.integer

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun JsonElement.getAsIntegerOrNull(name: String): Int? {
    return try {
        // intOrNull yields null for content that isn't a whole number within Int range, such as
        // 3.5.
        this.jsonObject[name]?.jsonPrimitive?.intOrNull
    } catch (_: Exception) {
        null
    }
}
