/*
 * Card-tokenization request data that produces a formatted expiry timestamp on each read.
 */
package com.cyrolor.data.io.model

import ic.util.time.Time
import ic.util.time.ext.toString

/**
 * Phone and description are required, while the four URLs are optional and default to null.
 */
data class CreateTokenCartInput(
    val phone: String,
    val successUrl: String? = null,
    val failedUrl: String? = null,
    val notifyUrl: String? = null,
    val backUrl: String? = null,
    val description: String
) {
    // Recomputed on each access: now plus five minutes
    val tokenizeLivingTime
        get() = Time(epochMs = System.currentTimeMillis() + (60000 * 5)).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
}
