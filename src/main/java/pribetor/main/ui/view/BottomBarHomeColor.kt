/*
 * Yields the blue colour while the current page is Home and transparent otherwise, reading the
 * page afresh on each call.
 */
package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarHomeColor(
	private val getPage: () -> BottomBarPage
) : (() -> Color) {

	override fun invoke(): Color {
		return if (this.getPage() == BottomBarPage.Home) {
			pribeTorBlue
		}
		else {
			Color.transparent
		}
	}

}
