/*
 * Models the outcome of an update check as one of three parcelable states: no update, a
 * recommended update or a required one, the last two carrying an optional description. Each
 * subtype writes its own fields and reads them back through its own CREATOR. The parcel holds no
 * subtype marker, so a reader must already know which subtype it holds.
 */
package com.cyrolor.data.io.model

import android.os.Parcel
import android.os.Parcelable

sealed class UpdateState : Parcelable {
    object UpdateNotRequired : UpdateState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int even though the singleton has no fields, and createFromParcel must
            // consume exactly this value.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UpdateNotRequired> =
            object : Parcelable.Creator<UpdateNotRequired> {
                override fun createFromParcel(parcel: Parcel): UpdateNotRequired {
                    parcel.readInt()
                    // Returns the one shared instance rather than a new object, so identity and
                    // equality checks still hold.
                    return UpdateNotRequired
                }

                override fun newArray(size: Int): Array<UpdateNotRequired?> {
                    return arrayOfNulls(size)
                }
            }
    }

    data class RecommendedUpdate(val description: String?) : UpdateState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null description is written and read back as null through writeString and
            // readString.
            dest.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<RecommendedUpdate> {
            override fun createFromParcel(parcel: Parcel): RecommendedUpdate {
                return RecommendedUpdate(parcel.readString())
            }

            override fun newArray(size: Int): Array<RecommendedUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RequiredUpdate(val description: String?) : UpdateState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<RequiredUpdate> {
            override fun createFromParcel(parcel: Parcel): RequiredUpdate {
                return RequiredUpdate(parcel.readString())
            }

            override fun newArray(size: Int): Array<RequiredUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
