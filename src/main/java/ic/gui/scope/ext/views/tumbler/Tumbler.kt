/*
 * Builds a TumblerView with fixed alignment and colours. Its on/off state is pulled from getState
 * on each update, and state changes are passed to onStateChange.
 */
package ic.gui.scope.ext.views.tumbler

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.tumbler.TumblerView
import ic.ifaces.action.Action

fun ViewScope.Tumbler (
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    color: Color,
    inactiveColor: Color,
    getState: () -> Boolean,
    onStateChange: (state: Boolean) -> Unit
) : TumblerView {

    val view = createTumblerView()

    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    view.color = color
    view.inactiveColor = inactiveColor

    // The state is never set at creation, only here, so the view shows whatever getState returned
    // at the latest update.
    view.setUpdateAction(object : Action {
        override fun run() {
            view.state = getState.invoke()
        }
    })

    view.setOnChangeState { onStateChange.invoke(it) }

    return view

}
