/*
 * Callback interface for the referral history screen that adds nothing to ViewCallback.
 */
package com.cyrolor.ui.profile.referral.active.history

import com.cyrolor.base.ViewCallback

interface ReferralHistoryVC: ViewCallback
