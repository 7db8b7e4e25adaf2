/*
 * Holds a packing label in three language variants, EN, RU and UK, and writes them to an Android
 * Parcel in that order.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
data class PACKING(val EN: String, val RU: String, val UK: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PACKING> {
        override fun createFromParcel(parcel: Parcel): PACKING = PACKING(parcel)
        override fun newArray(size: Int): Array<PACKING?> = arrayOfNulls(size)
    }

    /**
     * Reads back in EN, RU, UK order; a null string in the parcel makes !! throw a
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(EN)
        parcel.writeString(RU)
        parcel.writeString(UK)
    }

    override fun describeContents(): Int = 0
}
