/*
 * Builds a Tumbler toggle in the app's palette and passes the caller's state getter and change
 * callback straight through; each visual property gets the same value whether the toggle is on or
 * off.
 */
package com.cyrolor.ui.common.views

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import ic.android.storage.res.getResColor
import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.tumbler.Tumbler

fun PribeTorTumbler(
    color: Color = pribeTorBlue,
    getState: () -> Boolean,
    onStateChange: (to: Boolean) -> Unit
): View {

    // Used as the outline color for both states, drawn one unit thick.
    val gray = getResColor(R.color.pribeTorLightGray)
    return Tumbler(
        activeBackgroundColor = pribeTorLighterGray,
        inactiveBackgroundColor = pribeTorLighterGray,
        activeColor = color,
        inactiveColor = color,
        activeOutlineColor = gray,
        inactiveOutlineColor = gray,
        outlineThickness = 1f,
        getState = getState,
        onStateChange = onStateChange,
    )
}
