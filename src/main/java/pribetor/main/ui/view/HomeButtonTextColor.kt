/*
 * Supplies the home button text color, calling getPage on each invoke: white while Home is the
 * current page, blue otherwise.
 */
package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue

import ic.graphics.color.Color

import pribetor.main.ui.state.BottomBarPage

class HomeButtonTextColor(private val getPage: () -> BottomBarPage) : Function0<Color> {
    override fun invoke(): Color {
        return if (getPage() == BottomBarPage.Home) {
            ic.graphics.color.Color.white
        } else {
            pribeTorBlue
        }
    }
}
