/*
 * Lets the view model send its screen on to code submission.
 */
package com.cyrolor.ui.profile.password

import com.cyrolor.base.ViewCallback

interface ChangePasswordVC : ViewCallback {
    fun openSubmitPasswordByCodeScreen(newPassword: String)
}
