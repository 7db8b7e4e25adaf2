/*
 * Shares one ReferralApi, backed by WebReferralApi, created lazily on first access.
 */
package com.cyrolor.data.io.referral.field

import com.cyrolor.data.io.referral.ReferralApi
import com.cyrolor.data.io.referral.imp.WebReferralApi

val referralApi: ReferralApi by lazy {
    WebReferralApi
}
