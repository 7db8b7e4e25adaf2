/*
 * Builds a GuiEnvironment that simply returns the given guiScope unchanged.
 */
package ic.gui.control.env

import ic.gui.scope.GuiScope

@Suppress("FunctionName")
inline fun GuiEnvironment (
	guiScope: GuiScope
) : GuiEnvironment = object : GuiEnvironment {
	override val guiScope = guiScope
}
