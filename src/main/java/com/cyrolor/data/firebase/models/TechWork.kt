/*
 * Carries a technical-work notice as a Parcelable so it can be passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must use the same field order: three flagged
 * LocalizeModel values, then the two date strings. Change both sides together.
 */
package com.cyrolor.data.firebase.models

import android.os.Parcel
import android.os.Parcelable

data class TechWork(val description: LocalizeModel?, val hotline: LocalizeModel?, val title: LocalizeModel?, val beginDate: String?, val endDate: String?) : Parcelable {

    override fun describeContents() = 0

    // Each nullable model is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (description == null) {
            writeInt(0)
        } else {
            writeInt(1)
            description.writeToParcel(this, flags)
        }
        if (hotline == null) {
            writeInt(0)
        } else {
            writeInt(1)
            hotline.writeToParcel(this, flags)
        }
        if (title == null) {
            writeInt(0)
        } else {
            writeInt(1)
            title.writeToParcel(this, flags)
        }
        // The dates need no presence flag because writeString and readString carry null
        // themselves.
        writeString(beginDate)
        writeString(endDate)
    }

    class Creator : Parcelable.Creator<TechWork> {
        /**
         * Arguments are evaluated left to right, matching the write order. A 0 flag yields null
         * and reads no model bytes.
         */
        override fun createFromParcel(parcel: Parcel): TechWork = TechWork(
            if (parcel.readInt() == 0) null else LocalizeModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LocalizeModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LocalizeModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<TechWork?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechWork> = Creator()
    }
}
