/*
 * Parcelable schedule entry holding a day and start and end time strings, all required.
 */
package com.cyrolor.data.db.entity.outlets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Schedule(
    val dayOfWeek: String,
    val timeFrom: String,
    val timeTo: String
) : Parcelable
