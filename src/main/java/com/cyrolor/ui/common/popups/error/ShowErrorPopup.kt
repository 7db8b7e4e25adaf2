/*
 * Opens a warning popup with a resource title, the given message and an "OK" confirm button, and
 * attaches handlers that do nothing, so the popup only informs.
 */
package com.cyrolor.ui.common.popups.error

import com.cyrolor.R
import com.cyrolor.ui.common.popups.warning.WarningPopup
import ic.android.storage.res.getResString
import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup

fun WindowScope.showErrorPopup(
    messageText: String
) {
    val titleText = getResString(R.string.attention2)
    openPopup(
        object : WarningPopup(
            titleText = titleText,
            toShowHandle = true,
            messageText = messageText,
            confirmButtonText = "OK",
            null
        ) {
            // Both handlers are empty, so neither choice triggers any follow-up action from here.
            override fun onConfirm() {

            }

            override fun onDecline() {

            }
        }
    )
}
