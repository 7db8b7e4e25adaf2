/*
 * Parcelable pair of RU and UK strings whose toString always returns the fixed text "Name".
 */
package com.cyrolor.data.db.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Name(
    val RU: String,
    val UK: String
) : Parcelable {
    override fun toString(): String {
        return "Name"
    }
}
