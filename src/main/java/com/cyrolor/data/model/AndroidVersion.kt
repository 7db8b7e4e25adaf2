/*
 * Gson-mapped record of a version number and its update date string.
 */
package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

data class AndroidVersion(
    @SerializedName("VERSION")
    val version: Double,
    @SerializedName("DATE_UPDATE")
    var dateUpdate: String
)
