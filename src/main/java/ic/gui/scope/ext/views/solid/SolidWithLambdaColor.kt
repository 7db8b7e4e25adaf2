/*
 * Builds a solid view with fixed size and alignment whose color is read from a lambda whenever its
 * update action runs.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.solid.SolidView
import ic.ifaces.action.Action

fun ViewScope.Solid(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    getColor: () -> Color
) : SolidView {

    val view = createSolidView()

    view.widthDp = width
    view.heightDp = height
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign

    // Color is not set at creation, so it comes only from getColor once this action runs.
    view.updateAction = object : Action {
        override fun run() {
            view.color = getColor()
        }
    }

    return view

}
