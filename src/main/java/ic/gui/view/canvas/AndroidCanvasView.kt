/*
 * Hands Android's draw calls to a settable onDraw callback through a reused canvas wrapper, and
 * can redraw on every frame. Each draw points the wrapper at the current Android canvas before the
 * callback runs.
 */
package ic.gui.view.canvas

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.graphics.Canvas as AndroidCanvas

import ic.base.kfunctions.DoNothing1
import ic.graphics.canvas.Canvas
import ic.graphics.canvas.LateInitAndroidCanvas
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

@SuppressLint("ViewConstructor")
internal class AndroidCanvasView (context: Context) : View(context), CanvasView, AndroidView {

	override var toRedrawContinuously = false

	override var onDraw: (canvas: Canvas) -> Unit = DoNothing1

	/**
	 * One wrapper serves every draw. Its Android canvas is replaced at the start of each onDraw
	 * call.
	 */
	private val canvas = LateInitAndroidCanvas()

	override fun onDraw (canvas: AndroidCanvas) {

		super.onDraw(canvas)
		this.canvas.androidCanvas = canvas
		// Passing the ic Canvas selects the onDraw property's lambda, not this overriding method.
		this.onDraw(this.canvas)

		// postInvalidate schedules another draw, so while the flag stays true each draw requests
		// the next one.
		if (toRedrawContinuously) {
			postInvalidate()
		}
	}

	override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {

		val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
			MeasureSpec.AT_MOST -> 0
			else -> 0
		}

		val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
			MeasureSpec.AT_MOST -> 0
			else -> 0
		}

		setMeasuredDimension(width, height)
	}

	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction () {
		onUpdateAction.run()
	}

	override var widthDp = 0F

	override var heightDp = 0F

	override var weight = 1F

	override var horizontalAlign = center

	override var verticalAlign = center

	/**
	 * Intrinsic minimum sizes come from CanvasView's default implementations rather than a fixed
	 * zero.
	 */
	override fun getIntrinsicMinWidthInPx (containerHeight: Int) =
		super<CanvasView>.getIntrinsicMinWidthInPx(containerHeight)

	override fun getIntrinsicMinHeightInPx (containerWidth: Int) =
		super<CanvasView>.getIntrinsicMinHeightInPx(containerWidth)

}
