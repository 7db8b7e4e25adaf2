/*
 * Parcelable holder of EN, RU and UK strings that keeps the generated data-class toString.
 */
package com.cyrolor.data.db.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CHEMICALCOMPOSITION constructor(
val EN: String,
val RU: String,
val UK: String
):Parcelable
