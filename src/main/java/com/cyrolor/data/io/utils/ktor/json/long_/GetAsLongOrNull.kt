/*
 * Reads a named member of a JSON object as a Long, returning null on any failure.
 */
package com.cyrolor.data.io.utils.ktor.json.long_

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

fun JsonElement.getAsLongOrNull(name: String): Long? {
    return try {
        // longOrNull yields null for content that isn't a whole number within Long range, such as
        // 3.5.
        this.jsonObject[name]?.jsonPrimitive?.longOrNull
    } catch (_: Exception) {
        null
    }
}
