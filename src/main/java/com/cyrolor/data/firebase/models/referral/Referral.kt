/*
 * Groups the referral sections, each null when absent from the data.
 */
package com.cyrolor.data.firebase.models.referral

data class Referral(
    val enable: ReferralEnable? = null,
    val disable: ReferralDisable? = null,
    val new: ReferralNew? = null,
    val info: ReferralInfo? = null
)
