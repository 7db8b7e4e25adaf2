/*
 * Groups numeric and text filters by name and sends them through an Android Parcel as two runs of
 * key and value pairs, each with a count in front and the number filters first. allFilters merges
 * both maps into one map of strings.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
data class FILTER(
    val numberFilters: MutableMap<String, DoubleFilterValue>,
    val stringFilters: MutableMap<String, StringFilterValue>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FILTER> {
        override fun createFromParcel(parcel: Parcel): FILTER = FILTER(parcel)
        override fun newArray(size: Int): Array<FILTER?> = arrayOfNulls(size)
    }

    // The value is always read so the parcel stays aligned even if a key is missing
    private constructor(parcel: Parcel) : this(
        LinkedHashMap<String, DoubleFilterValue>().apply {
            // The count written by writeToParcel tells how many pairs to read; LinkedHashMap keeps
            // them in the order they were written.
            repeat(parcel.readInt()) {
                val key = parcel.readString()
                val value = DoubleFilterValue.createFromParcel(parcel)
                if (key != null) put(key, value)
            }
        },
        LinkedHashMap<String, StringFilterValue>().apply {
            repeat(parcel.readInt()) {
                val key = parcel.readString()
                val value = StringFilterValue.createFromParcel(parcel)
                if (key != null) put(key, value)
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The size goes first so the reader knows how many pairs belong to this map before the
            // string filters start.
            writeInt(numberFilters.size)
            numberFilters.forEach { (key, value) ->
                writeString(key)
                value.writeToParcel(parcel, flags)
            }
            writeInt(stringFilters.size)
            stringFilters.forEach { (key, value) ->
                writeString(key)
                value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Name"
    /**
     * Numbers become text through Double.toString, so 3.0 gives "3.0". If a name is in both maps,
     * the string filter wins because the right side of + replaces the left. Each call returns a
     * new map.
     */
    fun allFilters(): MutableMap<String, String> {
        return (
            numberFilters
                .map { (name, filter) -> name to filter.value.toString() }.toMap() +
                stringFilters
                    .map { (name, filter) -> name to filter.value }.toMap()
            ).toMutableMap()
    }
}
