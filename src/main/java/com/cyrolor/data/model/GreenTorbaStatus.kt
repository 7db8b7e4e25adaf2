/*
 * Gson-mapped pair of flags for availability and agreement.
 */
package com.cyrolor.data.model

import com.google.gson.annotations.SerializedName

class GreenTorbaStatus(
    @SerializedName("GreenTorbaSTATUS")
    val isAvailable: Boolean,
    @SerializedName("AGREE")
    val agree: Boolean
)
