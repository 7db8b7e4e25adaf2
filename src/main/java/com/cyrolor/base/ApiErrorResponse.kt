/*
 * Gson-mapped error response fields: an error ID, a localized message and a description.
 */
package com.cyrolor.base

import com.google.gson.annotations.SerializedName

class ApiErrorResponse(
    @SerializedName("error_id") val type: String?,
    @SerializedName("error_localized_message") val text: String?,
    @SerializedName("error_description") val description: String?
)
