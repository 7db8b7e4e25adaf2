/*
 * Builds a solid view with fixed width, alignment and color, while its height in dp is taken from
 * a lambda each time the update action runs.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.solid.SolidView
import ic.ifaces.action.Action

fun ViewScope.Solid(
    width: Float = Float.POSITIVE_INFINITY,
    getHeight: () -> Float,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    color: Color
) : SolidView {

    val view = createSolidView()

    view.widthDp = width
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    view.color = color

    view.updateAction = object : Action {
        override fun run() {
            // Height is left unset at creation, and only this action assigns it.
            view.heightDp = getHeight()
        }
    }

    return view

}
