/*
 * Builds an ImageView whose picture comes from a caller-supplied function rather than a fixed
 * value. Layout, opacity, tint, scale mode, antialiasing and blur exclusion stay fixed at
 * creation. The image getter is the only property that changes over time, through getImage.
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

    getImage : () -> Image,

    tint : Color? = null,

    toUseAntialiasing : Boolean = true,
    toExcludeFromBlur: Boolean = false

) : ImageView {

    return object : ImageView() {
        override val layoutWidth get() = width
        override val layoutHeight get() = height
        override val layoutWeight get() = weight
        override val layoutHorizontalAlign get() = horizontalAlign
        override val layoutVerticalAlign get() = verticalAlign
        override val opacity get() = opacity
        override val tint : Color? get() = tint
        /**
         * getImage runs on every read of image, not once at creation, so the view shows whatever
         * it returns at the time of drawing or layout.
         */
        override val image get() = getImage()
        override val scaleMode get() = scaleMode
        override val toUseAntialiasing get() = toUseAntialiasing
        override val toExcludeFromBlur get() = toExcludeFromBlur
    }

}
