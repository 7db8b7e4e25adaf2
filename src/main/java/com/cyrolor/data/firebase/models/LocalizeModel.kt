package com.cyrolor.data.firebase.models

import android.os.Parcelable
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Each value has two names: PropertyName for Firebase, SerializedName for Gson. Uppercase keys are
 * read only when lowercase ones are null.
 */
@Parcelize
data class LocalizeModel(
    @PropertyName("ru")
    @SerializedName("ru")
    val ru: String? = null,
    @PropertyName("uk")
    @SerializedName("uk")
    val uk: String? = null,
    @PropertyName("RU")
    @SerializedName("RU")
    val ruLegacy: String? = null,
    @PropertyName("UK")
    @SerializedName("UK")
    val ukLegacy: String? = null,
) : Parcelable
