/*
 * Builds an ImageView for an image already in memory by returning an anonymous subclass whose
 * overridden properties are fixed to the call's arguments. By default the image is centered on
 * both axes, fitted to its frame, drawn fully opaque with antialiasing and no tint, and given a
 * layout weight of one.
 */
package ic.gui.scope.ext.views.image

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode

fun Image (
    width: Float,
    height: Float,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    scaleMode: ScaleMode = ScaleMode.Fit,
    image: Image,
    tint: Color? = null,
    toUseAntialiasing: Boolean = true,
    debugName: String? = null,
    debugColor: Color? = null,
    toExcludeFromBlur: Boolean = false
): ImageView {
    
    // Each override is a val set once when the object is built, so changing any setting means
    // building a new view.
    return object : ImageView() {

        override val layoutWidth = width
        override val layoutHeight = height
        override val layoutWeight = weight
        override val layoutHorizontalAlign = horizontalAlign
        override val layoutVerticalAlign = verticalAlign
        override val opacity = opacity
        override val image = image
        override val tint = tint
        override val scaleMode = scaleMode
        override val toUseAntialiasing = toUseAntialiasing
        override val debugName = debugName
        override val debugColor = debugColor
        override val toExcludeFromBlur = toExcludeFromBlur

    }

}
