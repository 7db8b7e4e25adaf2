/*
 * Builds an ImageView with a fixed image and a fixed layout whose opacity comes from a caller
 * function. Only opacity is computed on demand. All other properties return the values captured at
 * creation.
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

    getOpacity : () -> Float,
    scaleMode: ScaleMode = ScaleMode.Fit,

    image : Image?,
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
        /**
         * getOpacity is called on every read of opacity, so the value can change without
         * rebuilding the view.
         */
        override val opacity get() = getOpacity()
        override val scaleMode get() = scaleMode
        override val image get() = image
        override val tint : Color? get() = tint
        override val toUseAntialiasing get() = toUseAntialiasing
        override val toExcludeFromBlur get() = toExcludeFromBlur
    }

}
