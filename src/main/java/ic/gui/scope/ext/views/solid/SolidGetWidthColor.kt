/*
 * Builds a childless CardView whose width and color come from lambdas evaluated on every read. Its
 * height, weight, alignment and opacity are fixed at creation.
 */
package ic.gui.scope.ext.views.solid

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.card.CardView

internal fun Solid(

    getWidth: () -> Float,

    height : Float = Float.POSITIVE_INFINITY,

    weight : Float = 1f,

    horizontalAlign : Float = center,

    verticalAlign : Float = center,

    opacity : Float = 1f,

    getColor: () -> Color

): CardView = object : CardView() {

    // Each layout read calls getWidth, so the solid can grow or shrink between passes.
    override val layoutWidth get() = getWidth()

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity get() = opacity

    override val backgroundColor get() = getColor()

};
