package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

/**
 * Home tab colour: white while Home is the current page, otherwise pribeTorBlue.
 */
internal class HomeTabColor (
    private val activity: MainActivity
)
    : () -> Color
{
    override fun invoke(): Color {
        // Read on every call, so it follows page changes.
        return if (activity.bottomBarPage == BottomBarPage.Home) {
            Color.white
        } else {
            pribeTorBlue
        }
    }
}
