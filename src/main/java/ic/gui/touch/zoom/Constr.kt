/*
 * Builds a PinchToZoomTouchHandler whose abstract members each call the matching lambda, which is
 * crossinline because the anonymous object's methods call it.
 */
package ic.gui.touch.zoom

@Suppress("functionName")
inline fun PinchToZoomTouchHandler (
	crossinline getGlobalX: () -> Float,
	crossinline getGlobalY: () -> Float,
	crossinline getScale: () -> Float,
	crossinline zoom: (globalX: Float, globalY: Float, scale: Float) -> Unit
) : PinchToZoomTouchHandler = object : PinchToZoomTouchHandler() {

	override fun getGlobalX () = getGlobalX.invoke()
	override fun getGlobalY () = getGlobalY.invoke()
	override fun getScale () = getScale.invoke()

	override fun zoom (globalX: Float, globalY: Float, scale: Float) =
		zoom.invoke(globalX, globalY, scale)

}
