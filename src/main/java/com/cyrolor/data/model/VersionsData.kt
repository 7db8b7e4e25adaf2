/*
 * Gson maps the JSON key "ANDROID" onto the AndroidVersion field.
 */
package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

data class VersionsData(
    @SerializedName("ANDROID")
    val version: AndroidVersion
)
