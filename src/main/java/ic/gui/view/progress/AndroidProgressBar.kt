/*
 * Adapts the platform round linear progress bar to the cross-platform ProgressBar interface.
 * Progress and the ARGB color fields come from the base class. doneColor and remainingColor wrap
 * those Int fields, so each read builds a new Color and each write stores only its argb.
 */
package ic.gui.view.progress

import android.content.Context

import ic.android.ui.view.progress.roundlinear.RoundLinearProgressBar
import ic.graphics.color.Color
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidProgressBar (
	context : Context
) :
	RoundLinearProgressBar(context),
	ProgressBar,
	AndroidView
{
	
	//<editor-fold desc="Implementation">
	
	override var widthDp = 0f
	
	override var heightDp = 0f
	
	override var weight = 1f
	
	override var horizontalAlign = ic.gui.align.center
	
	override var verticalAlign = ic.gui.align.center
	
	override var doneColor : Color; get() = Color(doneColorArgb); set(value) {doneColorArgb = value.argb}
	
	override var remainingColor : Color; get() = Color(remainingColorArgb); set(value) {remainingColorArgb = value.argb}
	
	// Runs on callUpdateAction and does nothing until setUpdateAction replaces it.
	private var onUpdateAction : Action = DoNothingAction
	
	override fun setUpdateAction (action : Action) {
		onUpdateAction = action
	}
	
	override fun callUpdateAction () {
		onUpdateAction.run()
	}
	
	//</editor-fold>
	
}
