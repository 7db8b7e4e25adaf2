/*
 * Gson reads the MESSAGE and URL keys into mutable fields, and either stays null when its key is
 * absent.
 */
package com.cyrolor.data.response.invoice

import com.google.gson.annotations.SerializedName

data class ExportData(
    @SerializedName("MESSAGE") var message: String? = null,
    @SerializedName("URL") var pdfUrl: String? = null
)
