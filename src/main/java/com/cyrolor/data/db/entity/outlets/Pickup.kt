/*
 * Parcelable holder for one pickup point's details; every field is optional, defaulting to null,
 * and availableInterval defaults to zero.
 */
package com.cyrolor.data.db.entity.outlets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Pickup(
    val name: String? = null,
    val address: String? = null,
    val paymentMethods: List<String>? = null,
    val schedule: List<Schedule>? = null,
    val telephone: String? = null,
    val availableInterval: Int = 0
) : Parcelable
