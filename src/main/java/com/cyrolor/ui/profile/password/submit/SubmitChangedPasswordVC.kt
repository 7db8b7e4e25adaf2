/*
 * Callbacks the view model uses to show the code's validation result and to return to the profile
 * screen.
 */
package com.cyrolor.ui.profile.password.submit

import com.cyrolor.base.ViewCallback
import com.cyrolor.junk.ValidationError

interface SubmitChangedPasswordVC : ViewCallback{
    fun showCodeError(error: ValidationError)
    fun goBackToProfileScreen()
}
