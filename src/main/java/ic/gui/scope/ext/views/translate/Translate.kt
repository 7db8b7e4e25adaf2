/*
 * Builds a TranslateView around one child and copies the opacity, alignment and fixed translation
 * offsets onto it once, at creation. The view's size is derived from the child's size.
 */
package ic.gui.scope.ext.views.translate

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.translate.TranslateView

fun ViewScope.Translate (
    child: View,
    opacity: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    translationX: Float = 0f,
    translationY: Float = 0f
): TranslateView {

    val view = createTranslateView()

    // Width is infinite only when the child's width is Float.POSITIVE_INFINITY. Any other child
    // width, such as 120, gives Float.NEGATIVE_INFINITY.
    view.widthDp =
        if (child.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY
        else Float.NEGATIVE_INFINITY

    // This is the same rule as for width, written with the test inverted: a finite child height
    // yields Float.NEGATIVE_INFINITY.
    view.heightDp =
        if (child.heightDp != Float.POSITIVE_INFINITY) Float.NEGATIVE_INFINITY
        else Float.POSITIVE_INFINITY

    view.opacity = opacity
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    view.translationXDp = translationX
    view.translationYDp = translationY
    view.child = child

    return view

}
