/*
 * Carries one promoted set across Android Parcels as parallel lists of product ids and per-product
 * counts, plus a mutable count. writeToParcel writes the ids as a string list, then the counts as
 * a size followed by each value, then count. Creator.createFromParcel must read the fields back in
 * exactly that order. CREATOR is the static field the framework looks up to rebuild instances.
 */
package com.cyrolor.data.db.entity.promotion

import android.os.Parcel
import android.os.Parcelable

data class SetInPromotionOffer(
        val productIds: List<String>,
        val productCounts: List<Int>,
        var count: Int
) : Parcelable{
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeStringList(productIds)
                // The size prefix lets the reader allocate the array before reading the values.
                // For example, counts [2, 5] are written as three ints: 2, 2, 5.
                parcel.writeInt(productCounts.size)
                for (i in productCounts) {
                        parcel.writeInt(i)
                }
                parcel.writeInt(count)
        }

        class Creator : Parcelable.Creator<SetInPromotionOffer> {
                override fun createFromParcel(parcel: Parcel): SetInPromotionOffer {
                        val identifiers = parcel.createStringArrayList()

                        val productCounts = IntArray(parcel.readInt())
                        for (i in 0 until productCounts.size) {
                                productCounts[i] = parcel.readInt()
                        }
                        return SetInPromotionOffer(
                                identifiers,
                                productCounts.toList(),
                                parcel.readInt()
                        )
                }

                override fun newArray(size: Int): Array<SetInPromotionOffer?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<SetInPromotionOffer> = Creator()
        }
}
