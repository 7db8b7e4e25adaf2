/*
 * Holds three strings, EN, RU and UK, and makes them Parcelable by writing them in declaration
 * order and reading them back the same way.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable

data class TYPEOFWATER(
    val EN: String,
    val RU: String,
    val UK: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(EN)
        parcel.writeString(RU)
        parcel.writeString(UK)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TYPEOFWATER> {
        override fun createFromParcel(parcel: Parcel): TYPEOFWATER {
            // The three reads must stay in step with writeToParcel's EN, RU, UK order; a null read
            // from the parcel throws at the !!.
            return TYPEOFWATER(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TYPEOFWATER?> {
            return arrayOfNulls(size)
        }
    }
}
