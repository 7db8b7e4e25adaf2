/*
 * Catalog tab text is white while Catalog is selected and pribeTorBlue otherwise, so it contrasts
 * with BottomBarCatalogBackgroundColor.
 */
package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarCatalogTextColor(
    private val activity: MainActivity,
) : () -> Color {
    
    override fun invoke() = when (activity.bottomBarPage) {
        BottomBarPage.Catalog -> Color.white
        else -> pribeTorBlue
    }
    
}
