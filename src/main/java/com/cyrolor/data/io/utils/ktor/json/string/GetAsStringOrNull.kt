/*
 * Reads JSON primitives as their text content, returning null instead of throwing.
 */
package com.cyrolor.data.io.utils.ktor.json.string

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun JsonElement.getAsStringOrNull(name: String): String? {
    return try {
        // contentOrNull gives the raw text of strings and numbers, so 42 becomes "42", and gives
        // null for JSON null.
        this.jsonObject[name]?.jsonPrimitive?.contentOrNull
    } catch (_: Exception) {
        null
    }
}

/**
 * Works on the receiver itself and returns null when it is an object or an array.
 */
fun JsonElement.getGetElementAsStringOrNull(): String? {
    return try {
        this.jsonPrimitive.contentOrNull
    } catch (_: Exception) {
        null
    }
}
