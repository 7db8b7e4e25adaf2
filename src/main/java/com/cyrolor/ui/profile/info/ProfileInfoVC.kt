/*
 * Callbacks through which the view model reports field errors and edit success.
 */
package com.cyrolor.ui.profile.info

import com.cyrolor.base.ViewCallback
import com.cyrolor.junk.ValidationError

interface ProfileInfoVC : ViewCallback {
    fun showNameError(error: ValidationError)
    fun showEmailError(error: ValidationError)
    fun onEditSuccess()
}
