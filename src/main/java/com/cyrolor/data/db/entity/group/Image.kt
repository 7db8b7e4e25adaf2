/*
 * Holds two image URLs, keyed "UK" and "RU" in JSON, and parcels them by hand as two strings in
 * that order.
 */
package com.cyrolor.data.db.entity.group

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Image(
        @SerializedName("UK")
        val imageUrlUkr: String,
        @SerializedName("RU")
        val imageUrlRu: String
) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them; !! throws if either one comes back
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrlUkr)
        dest.writeString(imageUrlRu)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image =
                Image(parcel)

        override fun newArray(size: Int): Array<Image?> =
                arrayOfNulls(size)
    }
}
