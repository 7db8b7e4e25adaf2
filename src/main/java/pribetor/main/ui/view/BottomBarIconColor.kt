package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color

private class BottomBarIconColor (
	private val isSelected: () -> Boolean
) :
	Function0<Color>
{

	/**
	 * Re-evaluated on each call: blue when selected, otherwise fully transparent.
	 */
	override fun invoke() =
		if (isSelected ()) pribeTorBlue
		else Color.transparent

}
