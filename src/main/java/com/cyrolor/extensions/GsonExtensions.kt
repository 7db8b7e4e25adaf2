/*
 * Null-returning accessors over Gson trees: they check the element kind or catch
 * NumberFormatException instead of letting Gson throw, and the JsonObject variants chain them so a
 * missing member, wrong type or bad number all become null.
 */
package com.cyrolor.extensions

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun JsonElement.getAsJsonPrimitiveOrNull(): JsonPrimitive? =
    if (!isJsonPrimitive) null
    else asJsonPrimitive

fun JsonElement.getAsJsonObjectOrNull(): JsonObject? =
    if (!isJsonObject) null
    else asJsonObject

fun JsonElement.getAsJsonObjectOrNull(memberName: String): JsonObject? =
    getAsJsonObjectOrNull()?.getAsJsonObjectOrNull(memberName)

fun JsonObject.getOrNull(memberName: String): JsonElement? {
    return try {
        get(memberName)
    } catch (exception: NumberFormatException) {
        null
    }
}

fun JsonObject.getAsJsonObjectOrNull(memberName: String): JsonObject? =
    getOrNull(memberName)
        ?.getAsJsonObjectOrNull()

fun JsonObject.getAsIntOrNull(memberName: String): Int? =
    getOrNull(memberName)
        ?.getAsJsonPrimitiveOrNull()
        ?.let {
            try {
                // A non-numeric string primitive such as "abc" or "1.5" throws
                // NumberFormatException here, which becomes null.
                it.asInt
            } catch (exception: NumberFormatException) {
                null
            }
        }
