/*
 * Holds three strings, EN, RU and UK, as a Parcelable data class that writes and reads them in
 * declaration order.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable

data class TYPEOFTEA(
    val EN: String,
    val RU: String,
    val UK: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(EN)
        parcel.writeString(RU)
        parcel.writeString(UK)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TYPEOFTEA> {
        override fun createFromParcel(parcel: Parcel): TYPEOFTEA {
            // Reads follow the write order in writeToParcel exactly; reordering only one side
            // would put RU into EN and so on, and a null string throws at the !!.
            return TYPEOFTEA(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TYPEOFTEA?> {
            return arrayOfNulls(size)
        }
    }
}
