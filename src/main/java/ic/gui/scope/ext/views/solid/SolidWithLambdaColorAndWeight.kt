/*
 * Builds a solid view with fixed size and alignment whose color and weight are both re-read from
 * lambdas each time its update action runs.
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
    getColor: () -> Color,
    getWeight: () -> Float
) : SolidView {

    val view = createSolidView()

    view.widthDp = width
    view.heightDp = height
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign

    view.updateAction = object : Action {
        override fun run() {
            // Both values refresh together in this single action, and neither is set before it
            // first runs.
            view.color = getColor()
            view.weight = getWeight()
        }
    }

    return view

}
