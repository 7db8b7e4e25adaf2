/*
 * Gives the Home tab a pribeTorBlue background while activity.bottomBarPage is Home, else
 * transparent, read fresh on each call.
 */
package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarHomeBackgroundColor(
    private val activity: MainActivity,
) : () -> Color {
    
    override fun invoke() = when (activity.bottomBarPage) {
        BottomBarPage.Home -> pribeTorBlue
        else -> Color.transparent
    }
    
}
