/*
 * Canvas view with zero intrinsic minimum size and a fixed adapter; callOnDraw lets internal code
 * run the protected onDraw on a given Canvas, and subclasses must supply toRedrawContinuously.
 */
package ic.gui.view.simple.canvas

import ic.graphics.canvas.Canvas
import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView

abstract class CanvasView : SimpleView() {

	protected final override fun ViewAdapters<*>.getAdapter () = canvasViewAdapter

	override val intrinsicMinWidth get () = 0f

	override val intrinsicMinHeight get () = 0f

	abstract val toRedrawContinuously: Boolean

	protected abstract fun Canvas.onDraw ()

	internal fun callOnDraw (canvas: Canvas) = canvas.onDraw()

}
