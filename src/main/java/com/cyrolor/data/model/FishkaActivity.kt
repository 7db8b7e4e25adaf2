/*
 * Gson-mapped holder for a single ACTIVITY boolean flag.
 */
package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

data class FishkaActivity(
    @SerializedName("ACTIVITY")
    val activity: Boolean
)
