/*
 * Builds an ImageView that starts with no image and loads one from a URL when the view opens. On
 * open, if a URL was given and the view's task scope is still open, imageFromUrl starts the load
 * with the requested resize mode. A success status stores the image and refreshes the view, and
 * the returned cancelable is registered with the scope. Any other status leaves the image
 * unchanged.
 */
package ic.gui.scope.ext.views.image

import ic.design.status.Status
import ic.design.task.scope.TaskScope
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.fromurl.imageFromUrl
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.view.ext.updateSelf
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.ifaces.cancelable.Cancelable

fun Image (
    width: Float,
    height: Float,
    weight: Float = 1f,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    opacity: Float = 1f,
    scaleMode: ScaleMode = ScaleMode.Fit,
    imageUrl: String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
    tint: Color? = null,
    toUseAntialiasing: Boolean = true,
    debugColor: Color? = null
): ImageView {

    return object : ImageView() {

        override val layoutWidth = width
        override val layoutHeight = height
        override val layoutWeight = weight
        override val layoutHorizontalAlign = horizontalAlign
        override val layoutVerticalAlign = verticalAlign
        override val opacity = opacity
        /**
         * Mutable and null until a load succeeds; with a null imageUrl no load is started.
         */
        override var image: Image? = null
        override val tint = tint
        override val scaleMode = scaleMode
        override val toUseAntialiasing = toUseAntialiasing

        override fun onOpen() {

            val imageView = this

            if (imageUrl != null) {
                // The view itself acts as the TaskScope, and a closed scope skips starting the
                // load.
                val taskScope: TaskScope = this
                if (taskScope.isOpen) {
                    val cancelable: Cancelable? = imageFromUrl(imageUrl, resizeMode).invoke { status ->

                        if (status is Status.Success) {

                            imageView.image = status.value

                            // When the image cannot change this view's size, only this view is
                            // updated; otherwise updateAllViews runs instead.
                            if (isSizeImmutable)
                                imageView.updateSelf()
                            else
                                updateAllViews()

                        }

                    }
                    // imageFromUrl may return no handle, and only a non-null one is passed to
                    // notifyTaskStarted.
                    if (cancelable != null) taskScope.notifyTaskStarted(cancelable)
                }
            }

        }

        /**
         * True when both sides are POSITIVE_INFINITY, or when neither side is infinite, and false
         * when only one side is infinite. For example, width 100 with height NEGATIVE_INFINITY
         * gives false, and width 100 with height 50 gives true.
         */
        private val isSizeImmutable: Boolean get() {

            if (width == Float.POSITIVE_INFINITY && height == Float.POSITIVE_INFINITY) return true
            else if (width == Float.NEGATIVE_INFINITY || width == Float.POSITIVE_INFINITY) return false
            else if (height == Float.NEGATIVE_INFINITY || height == Float.POSITIVE_INFINITY) return false
            else return true

        }

        override val debugColor = debugColor

    }

}
