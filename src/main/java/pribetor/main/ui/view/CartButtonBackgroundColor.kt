/*
 * Supplies the cart button background, calling getPage on every invoke: blue while Cart is the
 * current page, transparent otherwise.
 */
package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue

import ic.graphics.color.Color

import pribetor.main.ui.state.BottomBarPage

class CartButtonBackgroundColor(private val getPage: () -> BottomBarPage) : Function0<Color> {
    override fun invoke(): Color {
        return if (getPage() == BottomBarPage.Cart) {
            pribeTorBlue
        } else {
            ic.graphics.color.Color.transparent
        }
    }
}
