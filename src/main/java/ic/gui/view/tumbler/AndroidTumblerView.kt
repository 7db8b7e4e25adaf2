/*
 * Draws an Android toggle switch as a rounded material track with a white circular handle child
 * that slides between two positions. Setting state or either color reruns updateTumbler, which
 * repaints the track in the active or inactive color and moves the handle. A click does not flip
 * state itself. It only reports the requested new value through onChangeState, so the caller must
 * assign state for the switch to change on screen.
 */
package ic.gui.view.tumbler

import android.content.Context
import ic.android.system.screenDensityFactor as androidScreenDensityFactor
import ic.android.ui.view.material.MaterialView
import ic.base.kfunctions.DoNothing1
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

class AndroidTumblerView (
	context: Context
) :
	
	MaterialView(context),
	
	AndroidView,
	TumblerView
{
	
	
	override var state = false; set(value) {
		field = value
		updateTumbler()
	}
	
	
	private val handleView = MaterialView(context).apply {
		// A 14dp radius on a 28dp square handle makes it a circle.
		val radiusPx = dpToRoundPx(14f)
		setMaterialParameters(radiusPx, radiusPx, radiusPx, radiusPx, 0xFFFFFFFF.toInt())
		
		// Elevation and the downward offset are truncated to whole pixels.
		elevation = (4 * androidScreenDensityFactor).toInt().toFloat()
		translationY = (2 * androidScreenDensityFactor).toInt().toFloat()
		
		this@AndroidTumblerView.addView(
			this,
			dpToRoundPx(28f),
			dpToRoundPx(28f)
		)
		
	}
	
	
	override var colorArgb = 0xFF000000.toInt(); set(value) {
		field = value
		updateTumbler()
	}
	
	
	override var inactiveColorArgb = 0xFF808080.toInt(); set(value) {
		field = value
		updateTumbler()
	}
	
	
	override var onChangeState: (Boolean) -> Unit = DoNothing1
	
	
	init {
		isClickable = true
		setOnClickListener {
			// Passes the negation of the current state, e.g. true when the switch is off.
			onChangeState(!state)
		}
	}
	
	
	// Converts dp to px, keeping infinite sizes at the Int bounds
	private fun dpToRoundPx (dp: Float) : Int {
		// The result is truncated toward zero, e.g. 14dp at density 2.625 gives 36.75, which
		// becomes 36px.
		return when (dp) {
			Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
			Float.POSITIVE_INFINITY -> Int.MAX_VALUE
			else -> (dp * screenDensityFactor).toInt()
		}
	}
	
	
	private fun updateTumbler() {
		
		// A 16dp radius on the 32dp-high track gives fully rounded ends.
		val radiusPx = dpToRoundPx(16f)
		
		setMaterialParameters(
			radiusPx, radiusPx, radiusPx, radiusPx,
			if (state) colorArgb else inactiveColorArgb
		)
		
		// 2dp leaves a left inset when off, and 22dp equals 52 width minus 28 handle minus 2, so
		// the inset on the right is the same when on.
		handleView.translationX = ((if (state) 22 else 2) * androidScreenDensityFactor).toInt().toFloat()
		
	}
	
	
	override var color: Color
		get() = Color(colorArgb)
		set(value) { colorArgb = value.argb }
	
	
	override var inactiveColor: Color
		get() = Color(inactiveColorArgb)
		set(value) { inactiveColorArgb = value.argb }
	
	
	private var onUpdateAction: Action = DoNothingAction
	
	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}
	
	override fun callUpdateAction() {
		onUpdateAction.run()
	}
	
	
	override var widthDp = 52f
	
	override var heightDp = 32f
	
	override var weight = 1f
	
	override var horizontalAlign = center
	
	override var verticalAlign = center
	
	
	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		return super<AndroidView>.getIntrinsicMinWidthInPx(containerHeight)
	}
	
	override fun getIntrinsicMinHeightInPx (containerWidth: Int) : Int {
		return super<AndroidView>.getIntrinsicMinHeightInPx(containerWidth)
	}
	
}
