package pribetor.main.ui.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color

private class BottomBarContentColor (
	private val isSelected: () -> Boolean
) :
	Function0<Color>
{

	/**
	 * White when selected, blue otherwise; read again on every call.
	 */
	override fun invoke() =
		if (isSelected ()) Color.white
		else pribeTorBlue

}
