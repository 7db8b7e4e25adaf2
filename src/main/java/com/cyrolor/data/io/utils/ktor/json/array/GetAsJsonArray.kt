/*
 * Reads a named member of a JSON object as a JsonArray, yielding null instead of throwing.
 */
package com.cyrolor.data.io.utils.ktor.json.array

import com.cyrolor.data.io.utils.ktor.json.element.getAsNamedJsonElementOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

internal fun JsonElement.getAsJsonArrayOrNull(name: String): JsonArray? {
    return try {
        // jsonArray throws IllegalArgumentException for a non-array value, and the catch turns
        // that into null.
        this.getAsNamedJsonElementOrNull(name)?.jsonArray
    } catch (_: IllegalArgumentException) {
        null
    }
}
