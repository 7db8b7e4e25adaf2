/*
 * Localized title and description, each null when not supplied.
 */
package com.cyrolor.data.firebase.models.referral

import com.cyrolor.data.firebase.models.LocalizeModel

data class ReferralDisable(
    val desc: LocalizeModel? = null,
    val title: LocalizeModel? = null
)
