/*
 * Yields white while the current page is Catalog and blue otherwise, reading the page afresh on
 * each call.
 */
package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

class BottomBarCatalogTextColor(
	private val getPage: () -> BottomBarPage
) : (() -> Color) {

	override fun invoke(): Color {
		return if (this.getPage() == BottomBarPage.Catalog) {
			Color.white
		}
		else {
			pribeTorBlue
		}
	}

}
