/*
 * Holds three strings, EN, RU and UK, and makes them Parcelable; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable

data class TYPEOFEQUIPMENT(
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

    companion object CREATOR : Parcelable.Creator<TYPEOFEQUIPMENT> {
        override fun createFromParcel(parcel: Parcel): TYPEOFEQUIPMENT {
            // The reads mirror the writes in writeToParcel, EN then RU then UK; a null string in
            // any slot fails the !! with a NullPointerException.
            return TYPEOFEQUIPMENT(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TYPEOFEQUIPMENT?> {
            return arrayOfNulls(size)
        }
    }
}
