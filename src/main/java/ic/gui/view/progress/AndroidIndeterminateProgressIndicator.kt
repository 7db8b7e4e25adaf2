/*
 * Adapts the platform indeterminate progress indicator to the cross-platform view interface. It
 * adds layout properties and an update action that is stored and run on request. The layout
 * properties are plain fields that this class never reads. Weight starts at 0, unlike the other
 * views here, and both aligns start centered.
 */
package ic.gui.view.progress

import android.content.Context

import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidIndeterminateProgressIndicator (
	context : Context
) :
	ic.android.ui.view.progress.IndeterminateProgressIndicator(context),
	AndroidView,
	IndeterminateProgressIndicator {
	
	//<editor-fold desc="Fields">
	
	private var onUpdateAction : Action = DoNothingAction
	
	//</editor-fold>
	
	//<editor-fold desc="Override">
	
	override var widthDp: Float = 0f
	
	override var heightDp: Float = 0f
	
	override var weight: Float = 0f
	
	override var horizontalAlign: Float = center
	
	override var verticalAlign: Float = center
	
	override fun setUpdateAction(action: Action) {
		this.onUpdateAction = action
	}
	
	override fun callUpdateAction() {
		onUpdateAction.run()
	}
	
	//</editor-fold>
	
}
