/*
 * Builds an ImageView with a fixed image whose tint comes from getTint on every read. Layout,
 * opacity, scale mode and antialiasing return the values given at creation.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

fun Image(

    width : Float,
    height : Float,
    weight : Float = 1f,

    horizontalAlign : Float = center,
    verticalAlign : Float = center,

    opacity : Float = 1f,
    scaleMode: ScaleMode = ScaleMode.Fit,

    image : Image?,

    getTint : () -> Color?,

    toUseAntialiasing : Boolean = true

) : ImageView {

    return object : ImageView() {
        override val layoutWidth get() = width
        override val layoutHeight get() = height
        override val layoutWeight get() = weight
        override val layoutHorizontalAlign get() = horizontalAlign
        override val layoutVerticalAlign get() = verticalAlign
        override val opacity get() = opacity
        override val scaleMode get() = scaleMode
        override val image get() = image
        /**
         * A null result from getTint is returned as is, the same as the nullable tint in the other
         * Image builders.
         */
        override val tint : Color? get() = getTint()
        override val toUseAntialiasing get() = toUseAntialiasing
    }

}
