/*
 * Reads the cart size for a pending transition and reports the outcome on the UI thread, either
 * opening checkout, logging out or showing a server error toast.
 */
package com.cyrolor.ui.main

import com.cyrolor.R
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.io.cart.getCartSize
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.showErrorToast
import ic.parallel.funs.doInUiThread

internal fun MainVM.checkCartForTransition(transition: Transition) {
    try {
        // The waiting state is always hidden; checkout opens only for a non-empty cart.
        val cartSize = getCartSize()
        doInUiThread {
            viewCallback?.hideWaiting(transition)
            if (cartSize > 0) viewCallback?.openCheckout()
        }
    } catch (e: NotAuthorizedException) {
        doInUiThread {
            viewCallback?.hideWaiting(transition)
            logoutFromUiThread()
        }
    } catch (e: Exception) {
        doInUiThread {
            viewCallback?.hideWaiting(transition)
            showErrorToast(R.string.serverError)
        }
    }
}
