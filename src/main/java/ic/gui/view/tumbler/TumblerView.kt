/*
 * Declares a two-state switch view with active and inactive colors, each exposed both as Color and
 * as a raw ARGB Int, plus a state-change callback.
 */
package ic.gui.view.tumbler

import ic.graphics.color.Color
import ic.gui.view.simple.SimpleView

interface TumblerView : SimpleView {
	
	
	var color: Color
	
	var colorArgb: Int
	
	
	var inactiveColor: Color
	
	var inactiveColorArgb: Int
	
	
	var state: Boolean
	
	
	var onChangeState: (Boolean) -> Unit
	
	
}
