/*
 * Describes a card that decorates a single subview: subclasses must give a background color and
 * may override outline, corner radius, shadow and blur values, whose defaults add no outline,
 * rounding, elevation or blur. The subview fills the card from its origin, the card's minimum size
 * follows the subview's, and the adapter is always cardViewAdapter.
 */
package ic.gui.view.card

import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapter
import ic.gui.adapters.ViewAdapters
import ic.gui.ifaces.HasGlobalPosition
import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width

abstract class CardView: DecoratorView() {

	/* --- Style --- */

	abstract val backgroundColor: Color

	open val outlineColor: Color get() = Color.transparent
	open val outlineThickness:	Float get() = 0f
	open val outlineDashLength:	Float get() =  0f

	open val topLeftCornerRadius:		Float get() = 0f
	open val topRightCornerRadius: 		Float get() = 0f
	open val bottomRightCornerRadius: 	Float get() = 0f
	open val bottomLeftCornerRadius: 	Float get() = 0f

	open val elevation: 		Float get() = 0f
	open val shadowOpacity:		Float get() = 1f

	open val blurRadius:		Float get() = 0f
	open val blurQuality:		Float get() = 2f
	open val isBlurStatic:		Boolean get() = false
	open val blurFallbackAlpha:	Float get() = 1f


	/* --- Layout --- */

	final override fun getWidthOf(subview: View) = width
	final override fun getHeightOf(subview: View) = height

	/**
	 * With the size getters above, the subview is pinned at the card's top-left corner and covers
	 * the whole card.
	 */
	final override fun getLocalXOf(subview: View) = 0f
	final override fun getLocalYOf(subview: View) = 0f

	/**
	 * With no subview, which is what the default subview getter gives, the minimum size is 0 in
	 * both axes.
	 */
	final override val intrinsicMinWidth: Float get() = subview?.minWidth ?: 0f
	final override val intrinsicMinHeight: Float get() = subview?.minHeight ?: 0f


	/* --- Touch --- */

	override val subview: View? get() = null

	/**
	 * A touch counts only when isInRect places it inside the card's own rectangle.
	 */
	override fun isInTouchableArea(event: HasGlobalPosition): Boolean = isInRect(event)


	/* --- Adapter --- */

	final override fun ViewAdapters<*>.getAdapter(): ViewAdapter<CardView, *> {
		return cardViewAdapter
	}

}
