/*
 * An Android View that runs a stored Action when tapped, and a second Action on long press when
 * that is enabled. The toEnableClick and toEnableSecondaryClick flags are checked by the listeners
 * set up in init, and their setters also update the platform's clickable, focusable and
 * long-clickable state. In alt-click mode, touches pass through untouched and the pressed instance
 * is stored in a field shared by all instances. Measurement keeps only exact sizes.
 */
package ic.gui.view.click

import android.content.Context
import android.view.MotionEvent
import android.view.View
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

class AndroidClickableView (
	context : Context
) :
	View(context),
	ClickableView,
	AndroidView
{



	companion object {

		/**
		 * Shared by every instance and assigned only on ACTION_DOWN in alt-click mode, so it holds
		 * the last pressed view; this class never resets it.
		 */
		var clickable: AndroidClickableView? = null

	}



	override var altClick = false

	override var toEnableSecondaryClick = false; set(value) {
		// Mirrors the flag into isLongClickable, so the platform only detects long presses while
		// the secondary click is enabled.
		field = value; isLongClickable = value
	}

	override var toEnableClick = true; set(value) {
		// Turning clicks off also drops clickable and focusable state, on top of the flag check in
		// the click listener.
		field = value; isClickable = value; isFocusable = value
	}

	var action: Action = DoNothingAction

	private var onSecondaryClickAction: Action = DoNothingAction



	override var widthDp: Float = 0f

	override var heightDp: Float = 0f


	override var weight: Float = 1f;

	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center



	override fun setOnClickAction(action: Action) { this.action = action }

	override fun setOnSecondaryClickAction(action: Action) {
		onSecondaryClickAction = action
	}



	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction(action: Action) { onUpdateAction = action }

	override fun callUpdateAction() { onUpdateAction.run() }



	init {
		isClickable = true; isFocusable = true
		// Initial property values skip their setters, so the platform state matching each flag's
		// default is set here directly.
		isLongClickable = false
		setOnClickListener {
			if (toEnableClick) action.run()
		}
		setOnLongClickListener {
			if (toEnableSecondaryClick) {
				onSecondaryClickAction.run()
				// Returning true consumes the long press; returning false leaves it unhandled, so
				// releasing can still fire the normal click.
				true
			} else false
		}
	}



	override fun onTouchEvent(event: MotionEvent): Boolean {
		// In alt click mode the touch is not consumed; the view is only remembered on press
		if (altClick) {
			if (event.action == MotionEvent.ACTION_DOWN) {
				clickable = this
			}
			// Because super.onTouchEvent is skipped, neither listener fires while altClick is on.
			return false
		}
		return super.onTouchEvent(event)
	}



	override fun getIntrinsicMinWidthInPx(containerHeight: Int): Int {
		// Uses ClickableView's default implementation explicitly instead of another supertype's.
		return super<ClickableView>.getIntrinsicMinWidthInPx(containerHeight)
	}

	override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int {
		return super<ClickableView>.getIntrinsicMinHeightInPx(containerWidth)
	}



	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Only exact sizes are taken, everything else measures as zero
		val widthSize = when (MeasureSpec.getMode(widthMeasureSpec)) {
			// For example, AT_MOST 300 measures as 0, while EXACTLY 300 measures as 300.
			MeasureSpec.UNSPECIFIED -> 0
			MeasureSpec.AT_MOST -> 0
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
			else -> 0
		}
		val heightSize = when (MeasureSpec.getMode(heightMeasureSpec)) {
			MeasureSpec.UNSPECIFIED -> 0
			MeasureSpec.AT_MOST -> 0
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
			else -> 0
		}
		setMeasuredDimension(widthSize,heightSize)
	}



}
