/*
 * Builds a VerticalScrollView with the given size, alignment and child, and passes every scroll
 * event's offset on to onScroll.
 */
package ic.gui.scope.ext.views.vscroll

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.vscroll.VerticalScrollView
import ic.ifaces.action.action1.Action1

fun ViewScope.VerticalScroll (
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    onScroll: (fullScrollOffsetY: Float) -> Unit,
    child: View
) : VerticalScrollView {

    val view = createVerticalScrollView()

    // Width and height are copied straight from the parameters, and the default POSITIVE_INFINITY
    // is not converted.
    view.widthDp = width
    view.heightDp = height
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    view.child = child
    // The adapter hands the Float argument to onScroll unchanged, as fullScrollOffsetY.
    view.setOnScrollAction(object : Action1<Float> {
        override fun run(arg: Float) {
            onScroll.invoke(arg)
        }
    })

    return view
}
