/*
 * Builds a childless CardView in one color whose opacity is read through getOpacity on each
 * access. Its size, weight, alignment, color and blur radius are captured once.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.card.CardView

internal fun Solid(

    width : Float = Float.POSITIVE_INFINITY,

    height : Float = Float.POSITIVE_INFINITY,

    weight : Float = 1f,

    horizontalAlign : Float = center,

    verticalAlign : Float = center,

    getOpacity: () -> Float,

    color : Color,

    blurRadius : Float = 0f

): CardView = object : CardView() {

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    // Opacity is evaluated again on every read, so a caller can fade the solid without building a
    // new view.
    override val opacity get() = getOpacity()

    override val backgroundColor = color

    override val blurRadius get() = blurRadius

};
