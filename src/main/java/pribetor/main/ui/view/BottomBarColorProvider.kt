package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import pribetor.main.ui.state.BottomBarPage

private class BottomBarColorProvider (
	private val getPage: () -> BottomBarPage
) :
	Function0<Color>
{

	/**
	 * Re-reads the page on every call: white only on Promos, blue elsewhere.
	 */
	override fun invoke() =
		when (getPage ()) {
			BottomBarPage.Promos -> Color.white
			else -> pribeTorBlue
		}

}
