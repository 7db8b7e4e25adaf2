/*
 * Reads a named member of a JSON object as a Double, returning null on any failure.
 */
package com.cyrolor.data.io.utils.ktor.json.double_

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun JsonElement.getAsDoubleOrNull(name: String): Double? {
    return try {
        // A missing key makes the !! throw NullPointerException, which the broad Exception catch
        // turns into null.
        this.jsonObject[name]!!.jsonPrimitive.doubleOrNull
    } catch (_: Exception) {
        null
    }
}
