package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.isReady
import ic.gui.view.impl.updateImplPosition

/**
 * Recomputes the view's position (placement, translation, opacity, scale) and hands it to the
 * platform view, without updating anything else.
 */
fun View.updatePosition() {
	if (!isReady) return
	positionUpdateVersion++
	updateImplPosition()
}
