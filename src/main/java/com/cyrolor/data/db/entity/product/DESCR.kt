/*
 * Parcelable holder of three required strings keyed EN, RU and UK.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DESCR constructor(
    val EN: String,
    val RU: String,
    val UK: String
    ):Parcelable{
    /**
     * Printing yields this fixed text instead of the generated listing of fields.
     */
    override fun toString(): String {
        return "DESCR"
    }
}
