/*
 * Opens a TryAgainPopup with the given body over the fragment's activity. If there is no activity
 * or no window scope, the null-checked calls skip it.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.popups.tryagain.TryAgainPopup
import ic.android.ui.activity.ext.asWindowScope
import ic.gui.window.scope.ext.openPopup

fun CheckoutFragment.showTryAgainPopup(body: String) {

    activity?.asWindowScope?.openPopup(
        TryAgainPopup(
            body = body
        )
    )

}
