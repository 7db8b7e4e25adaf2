/*
 * Promos tab text is white while Promos is selected and pribeTorBlue otherwise, so it contrasts
 * with BottomBarPromosBackgroundColor.
 */
package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarPromosTextColor(
    private val activity: MainActivity,
) : () -> Color {
    
    override fun invoke() = when (activity.bottomBarPage) {
        BottomBarPage.Promos -> Color.white
        else -> pribeTorBlue
    }
    
}
