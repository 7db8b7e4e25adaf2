package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

/**
 * Fills the Cart tab with pribeTorBlue while it is current, so the white foreground stays readable.
 * Otherwise the fill is transparent.
 */
internal class CartTabBackgroundColor (
    private val activity: MainActivity
)
    : () -> Color
{
    override fun invoke(): Color {
        return if (activity.bottomBarPage == BottomBarPage.Cart) {
            pribeTorBlue
        } else {
            Color.transparent
        }
    }
}
