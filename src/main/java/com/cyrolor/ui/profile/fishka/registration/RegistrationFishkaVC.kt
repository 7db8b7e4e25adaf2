/*
 * Callbacks the registration view model calls on its screen: a registration analytics event,
 * per-field validation errors and an agreement alert.
 */
package com.cyrolor.ui.profile.fishka.registration

import com.cyrolor.base.ViewCallback
import com.cyrolor.junk.ValidationError

interface RegistrationFishkaVC : ViewCallback {
    fun trackAnalyticsFishkaRegistered()
    fun showFirstNameError(error: ValidationError)
    fun showLastNameError(error: ValidationError)
    fun showBirthdayError(error: ValidationError)
    fun showRulesAcceptError()
}
