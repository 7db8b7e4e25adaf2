/*
 * Bundles nine nullable localized values for conditions, an important note, a message and a deep
 * link, each defaulting to null for the mapper.
 */
package com.cyrolor.data.firebase.models.referral

import com.cyrolor.data.firebase.models.LocalizeModel

data class ReferralEnable(
    val conditionsTitle: LocalizeModel? = null,
    val conditionsText: LocalizeModel? = null,
    val conditionsLink: LocalizeModel? = null,
    val importantText: LocalizeModel? = null,
    val messageSubject: LocalizeModel? = null,
    val messageTitle: LocalizeModel? = null,
    val messageText: LocalizeModel? = null,
    val deepLinkTitle: LocalizeModel? = null,
    val deepLinkImage: LocalizeModel? = null
)
