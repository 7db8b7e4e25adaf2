/*
 * Shows a success-styled toast that uses the style's default icon.
 */
package com.cyrolor.ui.common.toast

fun showSuccessToast(
    message: String,
    secondaryMessage: String? = null
) {
    showPribeTorToast(message, secondaryMessage, ToastStyle.Success)
}
