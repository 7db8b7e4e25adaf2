package com.cyrolor.ui.main

import com.cyrolor.R
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.io.cart.getCartSize
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.ui.common.toast.showErrorToast
import ic.parallel.funs.doInUiThread

/**
 * getCartSize runs on the calling thread; only view updates go to the UI thread.
 */
internal fun MainVM.checkCartForTransition(transition: Transition) {
    try {
        // An empty cart posts nothing, so the waiting state is not hidden.
        if (getCartSize() > 0) doInUiThread {
            viewCallback?.hideWaiting(transition)
            viewCallback?.openCheckout()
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
