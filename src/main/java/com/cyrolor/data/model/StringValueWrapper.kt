/*
 * Holds a Gson-mapped "Value" string that packs semicolon-separated entries.
 */
package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

data class StringValueWrapper(
    @SerializedName("Value")
    val value: String
) {
    /**
     * Empty pieces are dropped, so "a;;b;" yields [a, b].
     */
    val values: List<String> get() = value.split(";").filter { it.isNotEmpty() }
}
