/*
 * Opens an email-entry popup over the fragment's activity window. When the user confirms, the
 * entered value goes to the checkout view model's email-change notification, and then the caller's
 * callback runs.
 */
package com.cyrolor.ui.checkout.view.impl

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.checkout.impl.receiptemail.notifyEmailChanged
import com.cyrolor.ui.checkout.popups.enteremail.EnterEmailPopup

import ic.android.ui.activity.ext.asWindowScope
import ic.base.kfunctions.DoNothing
import ic.gui.window.scope.ext.openPopup

internal fun CheckoutFragment.implShowEnterEmailPopup(
    email: String?,
    onEmailConfirmed: () -> Unit = DoNothing
) {
    requireActivity().asWindowScope.openPopup(
        object : EnterEmailPopup(email) {
            override fun onEmailConfirmed(promoCode: String) {
                (viewModel as CheckoutVM).notifyEmailChanged(promoCode)
                // Runs only after the view model has been notified, and does nothing by default.
                onEmailConfirmed()
            }
        }
    )
}
