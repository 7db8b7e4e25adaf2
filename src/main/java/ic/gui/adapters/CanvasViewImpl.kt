package ic.gui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import ic.graphics.canvas.LateInitAndroidCanvas
import ic.gui.view.simple.canvas.CanvasView

/**
 * Draws a CanvasView: each frame its onDraw draws on this view's canvas. While the view asks to
 * redraw continuously, every frame requests the next one.
 */
@SuppressLint("ViewConstructor")
class CanvasViewImpl (private val view: CanvasView, context: Context) : android.view.View(context) {

	private val canvas = LateInitAndroidCanvas()

	override fun onDraw (androidCanvas: Canvas) {
		super.onDraw(androidCanvas)
		canvas.androidCanvas = androidCanvas
		view.callOnDraw(canvas)
		if (view.toRedrawContinuously) postInvalidateOnAnimation()
	}

}
