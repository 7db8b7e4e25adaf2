/*
 * Shows a popup anchored to the bottom with fixed styling: a more transparent black background
 * color and a corner radius of 16. It can be called from two receivers.
 */
package com.cyrolor.ui.common.popups

import android.app.Activity
import ic.android.ui.activity.ext.popup.showPopup
import ic.graphics.color.Color
import ic.gui.align.bottom
import ic.gui.popup.Popup
import ic.gui.scope.GuiSideEffects

fun Activity.showPribeTorBottomPopup(popup: Popup, isCloseable: Boolean) {
    showPopup(
        popup = popup,
        align = bottom,
        isCloseable = isCloseable,
        backgroundColor = Color.moreTransparentBlack,
        cornersRadius = 16
    )
}

/**
 * Passes the same arguments as the Activity version, so a styling change must be made in both to
 * keep them alike.
 */
fun GuiSideEffects.showPribeTorBottomPopup(popup: Popup, isCloseable: Boolean) {
    showPopup(
        popup = popup,
        align = bottom,
        isCloseable = isCloseable,
        backgroundColor = Color.moreTransparentBlack,
        cornersRadius = 16
    )
}
