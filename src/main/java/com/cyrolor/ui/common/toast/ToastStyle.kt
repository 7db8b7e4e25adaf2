/*
 * Defines the fixed set of toast styles. Each one supplies a background color and the icon that
 * showPribeTorToast uses when no icon is passed.
 */
package com.cyrolor.ui.common.toast

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorGreen
import com.cyrolor.ui.common.colors.pribeTorRed

import ic.graphics.color.Color
import pribetor.res.pribeTorLightBlue2

sealed class ToastStyle {

    abstract val color: Color
    abstract val defaultIconResId: Int

    object Error : ToastStyle() {
        override val color get() = pribeTorRed
        override val defaultIconResId get() = R.drawable.icon_warning
    }

    object Success : ToastStyle() {
        override val color get() = pribeTorGreen
        override val defaultIconResId get() = R.drawable.smallicon_checkmark
    }

    /**
     * Info uses the same checkmark icon as Success and differs only in color.
     */
    object Info : ToastStyle() {
        override val color get() = pribeTorLightBlue2
        override val defaultIconResId get() = R.drawable.smallicon_checkmark
    }

}
