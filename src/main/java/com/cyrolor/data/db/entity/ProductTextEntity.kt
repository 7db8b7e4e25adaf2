/*
 * Parcelable pair of texts that Gson reads from JSON keys "UK" and "RU". Its toString returns a
 * fixed label instead of either text.
 */
package com.cyrolor.data.db.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductTextEntity(
    @SerializedName("UK") val ukName: String,
    @SerializedName("RU") val ruName: String
) : Parcelable {
    override fun toString(): String {
        return "ProductTextEntity"
    }
}
