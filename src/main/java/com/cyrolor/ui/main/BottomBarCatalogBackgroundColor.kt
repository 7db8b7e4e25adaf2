/*
 * Gives the Catalog tab a pribeTorBlue background while activity.bottomBarPage is Catalog, else
 * transparent, read fresh on each call.
 */
package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarCatalogBackgroundColor(
    private val activity: MainActivity,
) : () -> Color {
    
    override fun invoke() = when (activity.bottomBarPage) {
        BottomBarPage.Catalog -> pribeTorBlue
        else -> Color.transparent
    }
    
}
