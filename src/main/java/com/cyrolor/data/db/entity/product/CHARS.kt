/*
 * Parcelable holder of three required strings keyed EN, RU and UK.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CHARS(
    val EN: String,
    val RU: String,
    val UK: String
):Parcelable {
    /**
     * Overrides the generated toString, so printing an instance never shows its field values.
     */
    override fun toString(): String {
        return "Name"
    }
}
