/*
 * Hosts the personal data screen and supplies its navigation callbacks: going back, opening the
 * name and email editors, and opening the phone number change only after a confirmation popup. On
 * each resume it checks whether the name or email editor left a success result. If one did, it
 * reloads the screen's data and shows a success toast.
 */
package com.cyrolor.ui.profile.personal

import com.cyrolor.R
import com.cyrolor.ui.common.PribeTorViewControllerActivity
import com.cyrolor.ui.common.toast.showSuccessToast
import com.cyrolor.ui.profile.personal.email.EditEmailActivity
import com.cyrolor.ui.profile.personal.email.startEditEmailActivity
import com.cyrolor.ui.profile.personal.ext.reload
import com.cyrolor.ui.profile.personal.name.EditNameActivity
import com.cyrolor.ui.profile.personal.name.startEditNameActivity
import com.cyrolor.ui.profile.personal.phone.areyousure.ChangePhoneNumberAreYouSurePopup
import com.cyrolor.ui.profile.personal.phone.startChangePhoneNumberActivity
import ic.android.storage.res.getResString
import ic.gui.window.scope.ext.openPopup
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class PersonalDataActivity : PribeTorViewControllerActivity() {

    private val viewControllerDelegate: Val<PersonalDataViewController> = object : CachedVal<PersonalDataViewController>() {
        override fun initValue() = PersonalDataViewController(
            goBack = { onBackPressed() },
            goToEditName = { startEditNameActivity() },
            goToEditEmail = { startEditEmailActivity() },
            goToChangePhoneNumber = {
                openPopup(ChangePhoneNumberAreYouSurePopup {
                    startChangePhoneNumberActivity()
                })
            }
        )
    }

    override val viewController get() = viewControllerDelegate()

    override fun onResume() {
        super.onResume()


        // The editors finish back to this activity, so onResume is where their stored result can
        // be picked up once this screen returns to the front.
        EditNameActivity.handleResult { result ->
            when (result) {
                EditNameActivity.Result.Success -> {
                    viewController.reload()
                    // The toast text is the localized resource string with "!" appended.
                    showSuccessToast(
                        getResString(R.string.fullNameChanged) + "!"
                    )
                }
            }
        }


        // handleResult clears the stored result before calling back, so a later resume without a
        // new edit neither reloads nor toasts again.
        EditEmailActivity.handleResult { result ->
            when (result) {
                EditEmailActivity.Result.Success -> {
                    viewController.reload()
                    showSuccessToast(
                        getResString(R.string.emailChanged) + "!"
                    )
                }
            }
        }
    }

}
