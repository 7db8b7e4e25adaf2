/*
 * Declares a solid-colour view whose colour can be set as an ARGB int or as a Color, and which
 * reports zero intrinsic minimum size.
 */
package ic.gui.view.solid

import ic.graphics.color.Color
import ic.gui.view.simple.SimpleView

interface SolidView :
	SimpleView
{
	
	
	var colorArgb: Int
	
	var color: Color
	
	
	override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int =
		0
	
	override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int =
		0
	
}
