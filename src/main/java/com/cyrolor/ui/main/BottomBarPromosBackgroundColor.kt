/*
 * Gives the Promos tab a pribeTorBlue background while activity.bottomBarPage is Promos, else
 * transparent, read fresh on each call.
 */
package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarPromosBackgroundColor(
    private val activity: MainActivity,
) : () -> Color {
    
    override fun invoke() = when (activity.bottomBarPage) {
        BottomBarPage.Promos -> pribeTorBlue
        else -> Color.transparent
    }
    
}
