/*
 * Shows an error toast with the localized connection-error text.
 */
package com.cyrolor.ui.common.toast

import com.cyrolor.R
import ic.android.storage.res.getResString

fun showConnectionFailureToast() {
    showErrorToast(getResString(R.string.connectionError))
}
