package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

/**
 * Cart tab colour: white while Cart is the current page, otherwise pribeTorBlue.
 */
internal class CartTabColor (
    private val activity: MainActivity
)
    : () -> Color
{
    override fun invoke(): Color {
        // Read on every call, so it follows page changes.
        return if (activity.bottomBarPage == BottomBarPage.Cart) {
            Color.white
        } else {
            pribeTorBlue
        }
    }
}
