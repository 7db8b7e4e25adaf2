/*
 * Parcelable card record that writes its mask, two optional tokens, payment-system type list and
 * migration flag to a Parcel. The CREATOR reads them back in exactly the same order, so any field
 * change must be mirrored in both methods.
 */
package com.cyrolor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.cyrolor.data.response.PaymentSystemType

data class Card(
    val cardMask: String,
    val easyPayToken: String? = null,
    val velvetecToken: String? = null,
    val tokenTypes: List<PaymentSystemType?>,
    val isMigrationRequired: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardMask)
        dest.writeString(easyPayToken)
        dest.writeString(velvetecToken)
        // The size goes first so the reader knows how many entries follow. Each entry is a 0
        // marker for null, or a 1 marker followed by the enum name.
        dest.writeInt(tokenTypes.size)
        for (item in tokenTypes) {
            if (item == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(item.name)
            }
        }
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if (isMigrationRequired) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<Card> {

        override fun createFromParcel(source: Parcel): Card {
            return Card(
                source.readString()!!, source.readString(),
                source.readString(),
                (0 until source.readInt())
                    .map {
                        if (source.readInt() == 0) {
                            null
                        } else {
                            // valueOf throws if the stored name matches no PaymentSystemType
                            // constant.
                            PaymentSystemType.valueOf(source.readString()!!)
                        }
                    },
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
