/*
 * Holds one price tier of a group sale, bound from the JSON fields "from", "to" and "price", and
 * writes it to an Android Parcel and reads it back by hand. The parcel layout is: from, then a
 * presence flag, then to only when the flag is 1, then price.
 */
package com.cyrolor.data.db.entity.group

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupPriceRange(
        /** Amount of products from ("from"). */
        @SerializedName("from") val productAmountFrom: Int,
        /** Amount of products to ("to"). */
        @SerializedName("to") val productAmountTo: Int?,
        /** Price for this range. */
        @SerializedName("price") var pricePerRange: Double
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes; a flag of 0 gives a null upper bound and skips
     * reading it.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productAmountFrom)
        // For example, to = 10 writes 1 and then 10, while a null to writes only 0.
        if (productAmountTo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productAmountTo)
        }
        parcel.writeDouble(pricePerRange)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GroupPriceRange> {
        override fun createFromParcel(parcel: Parcel): GroupPriceRange =
                GroupPriceRange(parcel)

        override fun newArray(size: Int): Array<GroupPriceRange?> =
                arrayOfNulls(size)
    }
}
