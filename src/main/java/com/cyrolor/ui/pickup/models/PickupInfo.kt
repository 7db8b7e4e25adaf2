/*
 * Models the pickup screen's possible states as a sealed hierarchy: loaded details, an error
 * message, no existing pickup, or authentication needed. Only Loaded is Parcelable. Its
 * writeToParcel writes the address, the telephone, the number of dates and then each DayAndTime,
 * and CREATOR reads them back in that same order.
 */
package com.cyrolor.ui.pickup.models

import android.os.Parcel
import android.os.Parcelable
import com.cyrolor.domain.model.DayAndTime

sealed class PickupInfo {
    data class Loaded(val address: String, val telephone: String, val dates: List<DayAndTime>): PickupInfo(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(address)
                writeString(telephone)
                writeInt(dates.size)
                dates.forEach { it.writeToParcel(this, flags) }
            }
        }

        companion object CREATOR : Parcelable.Creator<Loaded> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads must follow the order used in writeToParcel. The non-null assertions throw
                // if either string was written as null.
                Loaded(readString()!!, readString()!!, mutableListOf<DayAndTime>().apply {
                    repeat(readInt()) {
                        add(DayAndTime.CREATOR.createFromParcel(parcel))
                    }
                })
            }

            override fun newArray(size: Int) = arrayOfNulls<Loaded>(size)

        }
    }
    data class Error(val errorMessage: String): PickupInfo()
    object PickupNotExists: PickupInfo()
    object NeedAuth: PickupInfo()
}
