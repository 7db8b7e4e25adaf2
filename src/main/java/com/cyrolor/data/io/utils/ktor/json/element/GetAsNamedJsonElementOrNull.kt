/*
 * Looks up a named member, returning null when the receiver is not a JsonObject or the key is
 * absent.
 */
package com.cyrolor.data.io.utils.ktor.json.element

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal fun JsonElement.getAsNamedJsonElementOrNull(name: String): JsonElement? {
    return try {
        (this as? JsonObject)?.get(name)
    } catch (_: IllegalArgumentException) {
        null
    }
}
