/*
 * Runs callback with the API error only when its type is among the given types.
 */
@file:JvmName("ErrorsHandlerKt")

package com.cyrolor.base

inline fun Error.interceptApiErrorByType(
    type: Array<String>,
    callback: (Error.ApiError) -> Unit
) {
    if (error != null &&
        type.contains(error.type)
    ) {
        callback(error)
    }
}
