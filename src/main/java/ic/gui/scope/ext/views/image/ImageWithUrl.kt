/*
 * Builds an image view with the given size, alignment, scale mode and opacity, and returns it at
 * once. When a URL is given, a background thread fetches the image cache-first and posts it to the
 * UI thread, so the image appears some time after the view is returned. A failed load is only
 * logged as a warning, and the view keeps no loaded image.
 */
package ic.gui.scope.ext.views.image

import ic.base.throwables.NotNeededException
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode
import ic.ifaces.action.Action
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun ViewScope.Image(
    width: Float,
    height: Float,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,
    scaleMode: ScaleMode = ScaleMode.Fit,
    opacity: Double = 1.0,
    imageUrl: String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
    isViewableExternally: Boolean = false
): ImageView {
    return createImageView().apply {
        this.widthDp = width
        this.heightDp = height
        this.horizontalAlign = horizontalAlign
        this.verticalAlign = verticalAlign
        this.scaleMode = scaleMode
        this.opacity = opacity.toFloat()
        this.isViewableExternally = isViewableExternally
        // With a null URL no thread is started, and the view has only its layout settings.
        if (imageUrl != null) {
            // The view is captured in a named val because inside the anonymous objects `this`
            // refers to those objects.
            val view = this
            val thread = object : Thread() {
                override fun toDoInBackground() {
                    try {
                        val image = getImageFromUrlCacheFirst(imageUrl, resizeMode)
                        // The image is fetched on the background thread but assigned to the view
                        // only on the UI thread.
                        doInUiThread(object : Action {
                            override fun run() {
                                view.image = image
                            }
                        })
                    } catch (e: Exception) {
                        val logger = globalLogger
                        val level = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            // The logger is cast to Mutable to reach its mutex, so this write does
                            // not interleave with other log calls. The release sits in finally, so
                            // the mutex is still freed if implementLog throws.
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", e)
                            } finally {
                                mutex.release()
                            }
                        }
                    }
                }
            }
            try {
                thread.startBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                throw RuntimeException("Service is already started")
            }
        }
    }
}
