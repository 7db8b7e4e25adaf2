/*
 * Safely casts either a named member or the receiver itself to JsonObject.
 */
package com.cyrolor.data.io.utils.ktor.json.`object`

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

fun JsonElement.getAsJsonObjectOrNull(name: String): JsonObject? {
    return try {
        ((this as? JsonObject)?.get(name) as? JsonObject)
    } catch (_: IllegalArgumentException) {
        null
    }
}

/**
 * Returns null when the receiver is an array or a primitive.
 */
fun JsonElement.getAsJsonObjectOrNull(): JsonObject? {
    return this as? JsonObject
}
