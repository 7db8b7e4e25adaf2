/*
 * Backs the referral screen for a new user. It reads localized texts and the link from the current
 * settings value, keeps the user's promo code in prefs, and checks a typed code with the server.
 * verifyCode turns progress on, and the result handler turns it off before it saves the code and
 * reports success or error to the view callback.
 */
package com.cyrolor.ui.profile.referral.fresh

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.model.referral.ReferralPromoCodeStatus
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.util.getLocalized
import com.cyrolor.util.withoutDataWrapper
import org.koin.core.component.inject

class ReferralNewUserVM : BaseVM<ReferralNewUserVC>() {


    private val serverApi: ServerApi by inject()
    private val firebaseDbManager: LiveFirebaseDbManager by inject()

    val progressLiveData = MutableLiveData<Boolean>()

    fun requestTexts() {
        viewCallback?.run {
            // Reads the subject's current value once per call. When no settings have arrived, null
            // reaches setTexts.
            val settings = firebaseDbManager.mainScreensSettingsSubject.value
            val new = settings?.referral?.new
            setTexts(new)
        }
    }


    fun getReferralLinkText(): String? {
        val settings = firebaseDbManager.mainScreensSettingsSubject.value
        return settings?.referral?.new?.link?.getLocalized()
    }

    fun getSavedPromoCode() = PribeTorPrefs.getMyPromoCode()

    fun saveRefCodeToPref(code: String) {
        PribeTorPrefs.saveMyPromoCode(code)
    }

    fun verifyCode(code: String) {
        progressLiveData.postValue(true)
        serverApi.verifyPromoCode(code).withoutDataWrapper()
            .executeE { handleVerifyingPromoCodeResult(it, code) }
    }

    private fun handleVerifyingPromoCodeResult(result: ReferralPromoCodeStatus, code: String) {
        progressLiveData.postValue(false)
        // A code equal to the text "false" counts as invalid even when the server accepts it, and
        // only an accepted code is saved.
        if (code != "false" && result.isPromoCodeValid) {
            saveRefCodeToPref(code)
            viewCallback?.onCodeVerified()
        } else viewCallback?.onCodeVerifyingError()
    }
}
