package ic.gui.view.progress

import ic.graphics.color.Color
import ic.gui.view.simple.SimpleView

/**
 * Each color is exposed both as raw ARGB and as Color. AndroidProgressBar derives the Color forms
 * from the ARGB forms.
 */
interface ProgressBar : SimpleView {
	
	//<editor-fold desc="Var">
	
	var progress : Float
	
	//<editor-fold desc="Color ARGB">
	
	var doneColorArgb : Int
	var remainingColorArgb : Int
	
	//</editor-fold>
	
	//<editor-fold desc="Color">
	
	var doneColor : Color
	var remainingColor : Color
	
	//</editor-fold>
	
	//</editor-fold>
	
}
