/*
 * Holds three strings, EN, RU and UK, as a Parcelable data class whose parcel layout is those
 * three strings in declaration order.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable

data class TYPEOFCOFFEE(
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

    companion object CREATOR : Parcelable.Creator<TYPEOFCOFFEE> {
        override fun createFromParcel(parcel: Parcel): TYPEOFCOFFEE {
            // Reads EN, RU and UK in the order writeToParcel wrote them; changing either order
            // would swap fields, and a null string throws at the !!.
            return TYPEOFCOFFEE(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TYPEOFCOFFEE?> {
            return arrayOfNulls(size)
        }
    }
}
