package com.cyrolor.ui.common.views

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import ic.android.storage.res.getResColor
import ic.gui.view.View
import ic.gui.view.tumbler.Tumbler

/**
 * Only the knob color can be changed. The track colors are fixed, and the stroke color is read
 * from resources on every call.
 */
fun PribeTorTumbler(
    color: Int = pribeTorBlue,
    getState: () -> Boolean,
    onStateChange: (to: Boolean) -> Unit
): View {

    val gray = getResColor(R.color.pribeTorLightGray)
    return Tumbler(
        topColor = pribeTorLighterGray,
        bottomColor = pribeTorLighterGray,
        knobColor = color,
        strokeColor = gray,
        getState = getState,
        onStateChange = onStateChange,
    )
}
