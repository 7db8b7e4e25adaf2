/*
 * Carries a day and a time string as a Parcelable value; writeToParcel and CREATOR must keep the
 * same field order, day then time.
 */
package com.cyrolor.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DayAndTime(
    val day: String,
    val time: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayAndTime> =
            object : Parcelable.Creator<DayAndTime> {
                // A null string read back throws here, since both fields are non-null.
                override fun createFromParcel(parcel: Parcel) = DayAndTime(
                    day = parcel.readString()!!,
                    time = parcel.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<DayAndTime>(size)
            }
    }
}
