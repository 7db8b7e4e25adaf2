/*
 * Holds three click lambdas, each a no-op by default.
 */
package com.cyrolor.ui.profile.referral.info

class ReferralInfoBottomSheetCallback {
    var onOpenReferralClick: () -> Unit = {}
    var onReferralRulesClick: () -> Unit = {}
    var onNotInterestedClick: () -> Unit = {}
}
