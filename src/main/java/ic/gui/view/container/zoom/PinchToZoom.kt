/*
 * Wraps content in an inner decorator whose translation and scale are read from three private
 * fields. The pinch touch handler writes those fields in zoom, then repositions the inner view so
 * the new values take effect. The handler sees the content's origin as this view's global position
 * plus the stored offset.
 */
package ic.gui.view.container.zoom

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.zoom.PinchToZoomTouchHandler
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.ext.updatePosition

abstract class PinchToZoom: SizePreservingDecoratorView() {

	protected abstract val content: View


	private var offsetX = 0f
	private var offsetY = 0f


	private var scale = 1f


	/**
	 * The getters read the outer fields on every access, so each updatePosition call picks up the
	 * latest offset and scale.
	 */
	override val subview: SizePreservingDecoratorView = object : SizePreservingDecoratorView() {
		override val subview: View get() = this@PinchToZoom.content
		override val translationX: Float get() = this@PinchToZoom.offsetX
		override val translationY: Float get() = this@PinchToZoom.offsetY
		override val scaleX: Float get() = this@PinchToZoom.scale
		override val scaleY: Float get() = this@PinchToZoom.scale
	}

	override fun isInTouchableArea(event: HasGlobalPosition): Boolean = isInRect(event)

	override val bottomPriorityTouchHandler: PinchToZoomTouchHandler = object : PinchToZoomTouchHandler() {

		override fun getGlobalX(): Float = this@PinchToZoom.globalX + this@PinchToZoom.offsetX

		override fun getGlobalY(): Float = this@PinchToZoom.globalY + this@PinchToZoom.offsetY

		override fun getScale(): Float = this@PinchToZoom.scale

		override fun zoom(globalX: Float, globalY: Float, scale: Float) {
			// The handler passes the content's new global origin, and the offset is stored
			// relative to this view. For example, globalX 100 with this view at 40 gives offsetX
			// 60.
			this@PinchToZoom.offsetX = globalX - this@PinchToZoom.globalX
			this@PinchToZoom.offsetY = globalY - this@PinchToZoom.globalY
			this@PinchToZoom.scale = scale
			this@PinchToZoom.subview.updatePosition()
		}

	}

}
