/*
 * Returns the referralApi property so callers reach it through a function.
 */
package com.cyrolor.data.io.referral.field

import com.cyrolor.data.io.referral.ReferralApi

fun getReferralApi(): ReferralApi = referralApi
