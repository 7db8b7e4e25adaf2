package ic.gui.container

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.view.View

/**
 * What a view is placed in: it gives each of its views a position (relative to itself) and a
 * size.
 */
interface ViewContainer : HasGlobalPosition {

	fun getLocalXOf (subview: View) : Float

	fun getLocalYOf (subview: View) : Float

	fun getWidthOf (subview: View) : Float

	fun getHeightOf (subview: View) : Float

}
