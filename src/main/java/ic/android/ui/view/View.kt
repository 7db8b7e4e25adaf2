/*
 * An Android view whose touches can be routed through a TouchHandler composed from high-priority,
 * intrinsic and low-priority handlers. The routing applies only when toOverrideAndroidTouch is set
 * and the view is touchable; otherwise platform dispatch runs. Measurement honours only exact
 * sizes and reports zero otherwise.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.createViewTouchHandler
import ic.android.ui.touch.view.isViewTouchable
import ic.gui.touch.Touchable

open class View  @JvmOverloads  constructor (

	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0

) : android.view.View(context, attrs, defStyleAttr), Touchable {

	/**
	 * The lambdas read the fields when events arrive, so handlers set after construction take
	 * effect.
	 */
	override val touchHandler: TouchHandler = createViewTouchHandler(

		view = this,
		getHighPriorityTouchHandler = { highPriorityTouchHandler },
		getIntrinsicTouchHandler = { intrinsicTouchHandler },
		getLowPriorityTouchHandler = { lowPriorityTouchHandler },
		isTouchableAsFlatSubgroup = { isTouchableAsFlatSubgroup }

	)

	var toOverrideAndroidTouch = false

	override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {

		// AT_MOST and UNSPECIFIED both give 0, so a wrap_content width measures 0 and only EXACTLY
		// uses the spec's size.
		val width = when (MeasureSpec.getMode(widthMeasureSpec)) {

			MeasureSpec.AT_MOST -> 0
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
			MeasureSpec.UNSPECIFIED -> 0
			else -> 0

		}

		val height = when (MeasureSpec.getMode(heightMeasureSpec)) {

			MeasureSpec.AT_MOST -> 0
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
			MeasureSpec.UNSPECIFIED -> 0
			else -> 0

		}

		setMeasuredDimension(width, height)

	}

	private var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	fun setHighPriorityTouchHandler (touchHandler: TouchHandler) {

		highPriorityTouchHandler = touchHandler

	}

	/**
	 * Subclass hook passed as the intrinsic handler. By default it is TouchHandler.AlwaysForget.
	 */
	protected open val intrinsicTouchHandler: TouchHandler get() = TouchHandler.AlwaysForget

	private var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	fun setLowPriorityTouchHandler (touchHandler: TouchHandler) {

		lowPriorityTouchHandler = touchHandler

	}

	override fun dispatchTouchEvent (motionEvent: MotionEvent): Boolean {

		if (!toOverrideAndroidTouch) return super.dispatchTouchEvent(motionEvent)

		return if (isViewTouchable)
			// Any directive other than Forget reports the event as consumed to the parent.
			touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
		else
			super.dispatchTouchEvent(motionEvent)

	}

	protected open val isTouchableAsFlatSubgroup: Boolean get() = false

}
