/*
 * Picks the outlet for the checkout view model on an IO coroutine, then passes it to
 * onOutletLoaded or sends the view to create or select an outlet. View callbacks and toasts go
 * back through doInUiThread, and failures map to screens or messages by exception type.
 */
package com.cyrolor.ui.checkout.impl

import androidx.lifecycle.viewModelScope
import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.parallel.funs.doInUiThread
import ic.struct.list.List
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CheckoutVM.loadOutlet() {
    viewModelScope
        .launch(Dispatchers.IO) {
            try {
                val outlets: List<Outlet> = getOutlets(false)
                if (outlets.length == 0L) {
                    // An empty list leaves nothing to choose from; if viewCallback is null,
                    // nothing happens.
                    doInUiThread { viewCallback?.goToCreateOutletOrGoBack() }
                    return@launch
                }
                val savedOutletId = getSavedOutletId()
                // When no fetched outlet has the saved id, the user must pick one.
                val outletOrNull: Outlet? = outlets.find { it.outletId == savedOutletId }
                if (outletOrNull == null) {
                    doInUiThread { viewCallback?.goToSelectOutlet() }
                    return@launch
                } else {
                    // Runs on the IO thread, unlike the view calls above.
                    onOutletLoaded(outletOrNull)
                }
            } catch (_: NotAuthorizedException) {
                doInUiThread { viewCallback?.logoutAndGoToAuth() }
            } catch (e: IoException) {
                doInUiThread { showErrorToast(getResString(R.string.connectionError)) }
            } catch (e: MessageException) {
                doInUiThread { showErrorToast(e.message) }
            } catch (e: Exception) {
                // Any other failure shows the generic server error.
                doInUiThread { showErrorToast(getResString(R.string.serverError)) }
            }
        }
}
