/*
 * Reads a named member of a JSON object as a Boolean, returning null rather than throwing.
 */
package com.cyrolor.data.io.utils.ktor.json.boolean_

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun JsonElement.getAsBooleanOrNull(name: String): Boolean? {
    return try {
        // jsonObject and jsonPrimitive throw IllegalArgumentException for a non-object receiver or
        // a non-primitive member, and both cases become null.
        this.jsonObject[name]?.jsonPrimitive?.booleanOrNull
    } catch (_: IllegalArgumentException) {
        null
    }
}
