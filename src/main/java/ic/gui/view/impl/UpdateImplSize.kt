/*
 * Sends width and height to the adapter only when either differs from the cached implWidth or
 * implHeight, and caches the new pair first.
 */
package ic.gui.view.impl

import ic.gui.adapters.ViewAdapter
import ic.gui.view.View
import ic.gui.view.ext.height
import ic.gui.view.ext.width

internal fun View.updateImplSize () {

	val thisWidth = width
	val thisHeight = height

	if (implWidth == thisWidth && implHeight == thisHeight) return

	implWidth = thisWidth
	implHeight = thisHeight

	@Suppress("UNCHECKED_CAST")
	(adapter as ViewAdapter<View, Any>).updateImplSize(this, impl, thisWidth, thisHeight)

}
