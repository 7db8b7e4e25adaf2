/*
 * Builds a solid view with fixed color, size, weight and alignment, whose opacity alone is read
 * from a lambda each time its update action runs.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.solid.SolidView
import ic.ifaces.action.Action

fun ViewScope.Solid(
    color: Color,
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    weight: Float = 1F,
    getOpacity: () -> Float,
    horizontalAlign: Float = center,
    verticalAlign: Float = center
) : SolidView {

    val view = createSolidView()

    view.widthDp = width
    view.heightDp = height
    view.weight = weight
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign

    view.updateAction = object : Action {
        override fun run() {
            // Opacity is assigned only here, so it takes the lambda's value once this action runs.
            view.opacity = getOpacity()
        }
    }

    view.color = color

    return view

}
