/*
 * Builds an ImageView that loads its picture from a URL returned by getImageUrl and reloads it
 * whenever that URL changes. Each onUpdate compares the current URL with oldImageUrl. On a change
 * it cancels any running task, clears the image and starts imageFromUrl for a non-null URL. The
 * load callback stores the result and triggers a relayout, either of this view alone or of all
 * views. onClose undoes this state.
 */
package ic.gui.scope.ext.views.image

import ic.design.status.Status
import ic.design.task.Task
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.fromurl.imageFromUrl
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.view.ext.updateSelf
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

    getImageUrl : () -> String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,

    tint : Color? = null,

    toUseAntialiasing : Boolean = true,
    debugName : String? = null,
    debugColor : Color? = null,
    toExcludeFromBlur: Boolean = false

) : ImageView = object : ImageView() {

    // Holds the load in flight; it starts as Task.Inactive, so the first URL change has nothing to
    // cancel.
    private var task : Task = Task.Inactive
    // Starts as null, so a URL that is null on the first update starts no load.
    var oldImageUrl : String? = null

    override var image: Image? = null

    override val layoutWidth get() = width
    override val layoutHeight get() = height
    override val layoutWeight get() = weight
    override val layoutHorizontalAlign get() = horizontalAlign
    override val layoutVerticalAlign get() = verticalAlign
    override val opacity get() = opacity
    override val tint : Color? get() = tint
    override val scaleMode get() = scaleMode
    override val toUseAntialiasing get() = toUseAntialiasing
    override val debugName : String? get() = debugName
    override val debugColor get() = debugColor
    override val toExcludeFromBlur get() = toExcludeFromBlur

    // Size doesn't depend on the loaded image, so only this view needs relayout
    private val isSizeImmutable get() =
        width == Float.POSITIVE_INFINITY && height == Float.POSITIVE_INFINITY
        ||
        width != Float.NEGATIVE_INFINITY && width != Float.POSITIVE_INFINITY
        &&
        height != Float.NEGATIVE_INFINITY && height != Float.POSITIVE_INFINITY

    // Called on each update pass; when the URL stays the same it does no work, so loads are not
    // restarted.
    override fun onUpdate() {

        val self = this

        getImageUrl().let { imageUrl ->
            if (imageUrl != oldImageUrl) {
                oldImageUrl = imageUrl
                if (task.isActive) task.cancel()
                // Cleared at once, so the previous picture is not shown while a new URL loads or
                // after the URL becomes null.
                this.image = null
                if (imageUrl != null) {
                    task = imageFromUrl(
                        urlString = imageUrl,
                        resizeMode = resizeMode
                    )(
                        { status ->
                            if (status is Status.Success) {
                                // Any status other than Success is ignored, so a failed load
                                // leaves the image null until the URL changes.
                                self.image = status.value
                                // With width 100 and height 50, or with both at positive infinity,
                                // only this view updates. With width at positive infinity and
                                // height 50, all views update.
                                if (isSizeImmutable) {
                                    self.updateSelf()
                                } else {
                                    updateAllViews()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onClose() {
        if (task.isActive) task.cancel()
        // Resetting to null means the next onUpdate sees any non-null URL as new and starts a
        // fresh load.
        oldImageUrl = null
        image = null
    }

}
