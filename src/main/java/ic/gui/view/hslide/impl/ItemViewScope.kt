/*
 * Carries per-holder data for one slide item view: the item bound by the adapter and the slide
 * phase written by the scroll listener.
 */
package ic.gui.view.hslide.impl

import ic.gui.scope.GuiScope
import ic.gui.scope.proxy.ProxyGuiScope
import ic.gui.view.hslide.SlideItemViewScope

internal class ItemViewScope<ItemState: Any> internal constructor(
	override val sourceGuiScope: GuiScope
): ProxyGuiScope, SlideItemViewScope<ItemState> {

	internal var state: ItemState? = null

	internal var slidePhase: Float = 0f

	/**
	 * Throws if read before the holder has been bound.
	 */
	override val thisItem: ItemState get() = state!!

	override val itemSlidePhase get() = slidePhase
}
