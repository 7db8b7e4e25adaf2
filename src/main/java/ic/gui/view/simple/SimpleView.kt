/*
 * Base view type whose hasContent is true unless a subclass overrides it.
 */
package ic.gui.view.simple

import ic.gui.view.View

abstract class SimpleView : View() {

	override val hasContent get() = true

}
