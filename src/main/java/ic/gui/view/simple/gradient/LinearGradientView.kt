/*
 * Gradient view described by start and end colors and a direction vector, all supplied by
 * subclasses; its adapter is fixed by a final override and its intrinsic minimum size is zero.
 */
package ic.gui.view.simple.gradient

import ic.graphics.color.Color
import ic.gui.adapters.ViewAdapters
import ic.gui.view.simple.SimpleView

abstract class LinearGradientView : SimpleView() {

	protected final override fun ViewAdapters<*>.getAdapter () =
		linearGradientViewAdapter

	abstract val startColor: Color

	abstract val endColor: Color

	abstract val directionX: Float

	abstract val directionY: Float

	override val intrinsicMinWidth get () = 0f

	override val intrinsicMinHeight get () = 0f

}
