/*
 * Pairs a string value with an integer sort key, which defaults to 0, and makes the pair
 * Parcelable by writing both fields and reading them back in the same order.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable

data class StringFilterValue(
    val value: String,
    val sort: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringFilterValue> {
        override fun createFromParcel(parcel: Parcel): StringFilterValue {
            // Reads value, then sort, matching writeToParcel; if the parcel held a null string,
            // the !! throws.
            return StringFilterValue(
                parcel.readString()!!,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<StringFilterValue?> {
            return arrayOfNulls(size)
        }
    }
}
