/*
 * Holds one text in Russian and Ukrainian, each under a lowercase key and an uppercase legacy key;
 * the annotations map those exact keys for Firebase and Gson. Parceling is written by hand as four
 * nullable strings, with null kept as null.
 */
package com.cyrolor.data.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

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
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * This order is the parcel format: reordering or adding a field here without the same change
     * in createFromParcel shifts values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ru)
        dest.writeString(uk)
        dest.writeString(ruLegacy)
        dest.writeString(ukLegacy)
    }

    /**
     * Written by hand rather than by @Parcelize, so that Kotlin code can read nested models
     * through LocalizeModel.CREATOR; reads in writeToParcel's order.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizeModel> = object : Parcelable.Creator<LocalizeModel> {
            override fun createFromParcel(parcel: Parcel) = LocalizeModel(
                ru = parcel.readString(),
                uk = parcel.readString(),
                ruLegacy = parcel.readString(),
                ukLegacy = parcel.readString(),
            )

            override fun newArray(size: Int): Array<LocalizeModel?> = arrayOfNulls(size)
        }
    }
}
