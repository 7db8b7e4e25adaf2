/*
 * Builds a TranslateView whose offsets are re-read from two lambdas on every update, instead of
 * being fixed at creation. Size and alignment are set once, using the same infinity rule as the
 * fixed-offset builder.
 */
package ic.gui.scope.ext.views.translate

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.translate.TranslateView
import ic.ifaces.action.Action

fun ViewScope.Translate (
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    getTranslationX: () -> Float,
    getTranslationY: () -> Float,
    child: View
) : TranslateView {

    val view = createTranslateView()

    // A child width of POSITIVE_INFINITY is kept; any other width, such as 80, becomes
    // NEGATIVE_INFINITY.
    view.widthDp =
        if (child.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY
        else Float.NEGATIVE_INFINITY

    view.heightDp =
        if (child.heightDp != Float.POSITIVE_INFINITY) Float.NEGATIVE_INFINITY
        else Float.POSITIVE_INFINITY

    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    view.child = child

    // The translation offsets are assigned only inside this action, so they always match the
    // lambdas' values at the latest update.
    view.setUpdateAction(object : Action {
        override fun run() {

            view.translationXDp = getTranslationX.invoke()
            view.translationYDp = getTranslationY.invoke()

        }
    })

    return view

}
