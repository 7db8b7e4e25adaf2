/*
 * Hosts the phone-number change flow in an Android activity and gives its view controller two
 * callbacks: going back runs the activity's back handling, and showing the after-change popup
 * opens a popup whose action logs out and goes to authentication.
 */
package com.cyrolor.ui.profile.personal.phone

import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.profile.personal.phone.afterchange.AfterChangePhoneNumberPopup
import ic.android.ui.activity.ViewControllerActivity
import ic.gui.window.scope.ext.openPopup
import ic.struct.value.cached.CachedVal

class ChangePhoneNumberActivity : ViewControllerActivity() {

    override val viewController by CachedVal {
        ChangePhoneNumberViewController(
            goBack = {onBackPressed()},
            showAfterChangePopup = {openPopup(AfterChangePhoneNumberPopup(
                {logoutAndGoToAuth()}
            ))}
        )
    }

}
