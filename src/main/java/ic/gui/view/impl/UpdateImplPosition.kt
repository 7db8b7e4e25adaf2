/*
 * Pushes local position, opacity and scale to the adapter only when any of them differs from the
 * last pushed values, which are cached in the impl fields.
 */
package ic.gui.view.impl

import ic.gui.adapters.ViewAdapter
import ic.gui.view.View

internal fun View.updateImplPosition () {

	val thisLocalX = localX
	val thisLocalY = localY
	val thisOpacity = opacity
	val thisScaleX = scaleX
	val thisScaleY = scaleY

	if (
		implLocalX != thisLocalX || implLocalY != thisLocalY ||
		implOpacity != thisOpacity ||
		implScaleX != thisScaleX || implScaleY != thisScaleY
	) {

		// The cache is filled before the adapter call, so a later call with unchanged values
		// returns without reaching the adapter.
		implLocalX = thisLocalX
		implLocalY = thisLocalY
		implOpacity = thisOpacity
		implScaleX = thisScaleX
		implScaleY = thisScaleY

		@Suppress("UNCHECKED_CAST")
		(adapter as ViewAdapter<View, Any>).updateImplLocalPosition(
			icView = this,
			impl = impl,
			localX = thisLocalX,
			localY = thisLocalY,
			opacity = thisOpacity,
			scaleX = thisScaleX,
			scaleY = thisScaleY
		)

	}

}
