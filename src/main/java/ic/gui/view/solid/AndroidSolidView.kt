/*
 * A plain Android view that paints a solid background colour and implements SolidView. colorArgb
 * is the stored value, and color wraps it, so setting either one calls setBackgroundColor.
 * Measurement gives it zero size unless its parent dictates an exact size.
 */
package ic.gui.view.solid

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

@SuppressLint("ViewConstructor")
class AndroidSolidView (
	context: Context
) :
	View(context),
	AndroidView,
	SolidView
{
	
	
	private var onUpdateAction: Action = DoNothingAction
	
	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}
	
	override fun callUpdateAction () {
		onUpdateAction.run()
	}
	
	
	override var widthDp: Float = 0f
	
	override var heightDp: Float = 0f
	
	override var weight: Float = 1f
	
	override var horizontalAlign: Float = center
	
	override var verticalAlign: Float = center
	
	
	// The initial zero is not passed through the setter, so no background is set at construction.
	override var colorArgb: Int = 0
		set (value) {
			field = value
			setBackgroundColor(value)
		}
	
	override var color: Color
		get() = Color(colorArgb)
		set (value) {
			colorArgb = value.argb
		}
	
	
	// Takes space only when the size is given exactly
	override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {
		
		// For example, an EXACTLY 100 width spec with an AT_MOST 50 height spec measures as 100 ×
		// 0.
		val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
			MeasureSpec.AT_MOST -> {
				0
			}
			MeasureSpec.EXACTLY -> {
				MeasureSpec.getSize(widthMeasureSpec)
			}
			MeasureSpec.UNSPECIFIED -> {
				0
			}
			else -> {
				0
			}
		}
		
		val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
			MeasureSpec.AT_MOST -> {
				0
			}
			MeasureSpec.EXACTLY -> {
				MeasureSpec.getSize(heightMeasureSpec)
			}
			MeasureSpec.UNSPECIFIED -> {
				0
			}
			else -> {
				0
			}
		}
		
		setMeasuredDimension(width, height)
		
	}
	
	
	// Both minimum sizes come from SolidView, which returns zero.
	override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int =
		super<SolidView>.getIntrinsicMinWidthInPx(containerHeight)
	
	override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int =
		super<SolidView>.getIntrinsicMinHeightInPx(containerWidth)
	
}
