/*
 * These helpers show error-styled toasts. A null message falls back to the server-error string.
 */
package com.cyrolor.ui.common.toast

import com.cyrolor.R
import ic.android.storage.res.getResString

fun showErrorToast(
    message: String? = null,
    secondaryMessage: String? = null
) {
    showPribeTorToast(
        message = message ?: getResString(R.string.serverError),
        secondaryMessage = secondaryMessage,
        style = ToastStyle.Error
    )
}

/**
 * Resolves a string resource id to text first.
 */
fun showErrorToast(messageResId: Int) {
    showErrorToast(getResString(messageResId))
}
