/*
 * Builds a PinchToZoom that shows the given content view.
 */
package ic.gui.view.container.zoom

import ic.gui.view.View

fun PinchToZoom(
	content: View
): PinchToZoom = object : PinchToZoom() {
	override val content get() = content
}
