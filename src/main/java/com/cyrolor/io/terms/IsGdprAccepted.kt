/*
 * Reports and records the user's GDPR decision, with the policy config's update date stored as its
 * version. Unauthorized users count as accepted.
 */
package com.cyrolor.io.terms

import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.io.terms.impl.GdprStatus
import com.cyrolor.io.terms.impl.getGdprStatus
import com.cyrolor.io.terms.impl.setGdprStatus

import ic.base.annotations.Blocking

@Blocking
fun isGdprAccepted(): Boolean? {
    if (!isAuthorized()) return true
    val termsConfig = getTermsConfig()
    val gdprStatus = getGdprStatus() ?: return null
    // A decision recorded against a different or missing policy date reads as unanswered (null),
    // so the user is asked again.
    return if (gdprStatus.version != termsConfig.updateDate) {
        null
    } else {
        gdprStatus.isAccepted
    }
}

@Blocking
fun setGdprAccepted(
    isAccepted: Boolean
) {
    val termsConfig = getTermsConfig()
    setGdprStatus(
        gdprStatus = GdprStatus(
            version = termsConfig.updateDate.orEmpty(),
            isAccepted = isAccepted
        )
    )
}
