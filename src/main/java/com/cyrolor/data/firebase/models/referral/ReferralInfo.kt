/*
 * Holds five optional localized referral values, each null when absent from the source data.
 */
package com.cyrolor.data.firebase.models.referral

import com.cyrolor.data.firebase.models.LocalizeModel

data class ReferralInfo(
	val title: LocalizeModel? = null,
	val text: LocalizeModel? = null,
	val rules: LocalizeModel? = null,
	val go: LocalizeModel? = null,
	val close: LocalizeModel? = null
)
