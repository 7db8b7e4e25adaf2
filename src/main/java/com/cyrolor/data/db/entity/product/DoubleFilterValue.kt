/*
 * Holds one numeric filter value plus a sort number, which defaults to 0, and writes both into an
 * Android Parcel.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
data class DoubleFilterValue (
    val value: Double,
    val sort: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DoubleFilterValue> {
        override fun createFromParcel(parcel: Parcel): DoubleFilterValue = DoubleFilterValue(parcel)
        override fun newArray(size: Int): Array<DoubleFilterValue?> = arrayOfNulls(size)
    }

    /**
     * Reads the double before the int to match writeToParcel; if either side changes its order,
     * every later field in the parcel is misread.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeInt(sort)
    }

    override fun describeContents(): Int = 0
}
