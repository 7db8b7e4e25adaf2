/*
 * Holds three strings, EN, RU and UK, as a Parcelable data class whose parcel form is the three
 * strings in declaration order.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable

data class WEIGHT(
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

    companion object CREATOR : Parcelable.Creator<WEIGHT> {
        override fun createFromParcel(parcel: Parcel): WEIGHT {
            // Reads EN, RU and UK in the order writeToParcel wrote them; a mismatch would swap
            // values, and a null string throws at the !!.
            return WEIGHT(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WEIGHT?> {
            return arrayOfNulls(size)
        }
    }
}
