/*
 * Describes a failed call: its kind, the cause and, for backend errors, the parsed message and
 * HTTP status code.
 */
package com.cyrolor.base

import com.google.gson.annotations.SerializedName

data class Error(
    val type: Type,
    val throwable: Throwable,
    val error: ApiError? = null,
    val statusCode: Int? = null
) {

    /**
     * Gson fills type from the error_id key and text from the Text key.
     */
    class ApiError(
        @SerializedName(
            value = "error_id"
        )
        val type: String?,
        @SerializedName(
            value = "Text"
        )
        val text: String
    )

    enum class Type {
        UNKNOWN,
        BACKEND,
        CONNECTION,
        TIMEOUT
    }
}
