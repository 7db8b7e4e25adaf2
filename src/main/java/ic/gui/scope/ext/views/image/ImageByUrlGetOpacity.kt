/*
 * Creates an image view whose picture is loaded from a URL on a background thread and whose
 * opacity is re-read on each update. Layout and scale settings are applied at once. The image
 * appears only after loading finishes and is set on the UI thread.
 */
package ic.gui.scope.ext.views.image

import ic.base.throwables.NotNeededException
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode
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
	getOpacity: () -> Float,

	imageUrl: String?,
	resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
	isViewableExternally: Boolean = false

): ImageView {

	val view = createImageView()

	view.setWidthDp(width)
	view.setHeightDp(height)
	view.setHorizontalAlign(horizontalAlign)
	view.setVerticalAlign(verticalAlign)
	view.setScaleMode(scaleMode)
	view.setViewableExternally(isViewableExternally)

	// With a null URL no thread starts, and this function never sets an image on the view.
	if (imageUrl != null) {
		// Loads the image in the background, then sets it on the UI thread
		val thread = object : Thread() {
			override fun toDoInBackground() {
				try {
					// A cached copy is used first when there is one, and the result is resized as
					// resizeMode says.
					val image = getImageFromUrlCacheFirst(imageUrl, resizeMode)
					doInUiThread {
						view.setImage(image)
					}
				} catch (e: Exception) {
					// A failed load is logged as a warning and leaves the view without an image;
					// nothing is rethrown.
					val level = LogLevel.Warning
					if (globalLogger.isLogLevelEnabled(level)) {
						// The cast requires globalLogger to be Mutable, and its mutex keeps this
						// log call from running alongside others.
						val mutex = (globalLogger as Mutable).mutex
						mutex.seize()
						try {
							globalLogger.implementLog(level, "Uncaught", e)
						} finally {
							mutex.release()
						}
					}
				}
			}
		}
		// A NotNeededException from starting the thread is turned into a RuntimeException, so the
		// caller sees an unchecked failure.
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
	}

	// Opacity comes from getOpacity on every update, so it can change after the view is built.
	view.setUpdateAction {
		view.setOpacity(getOpacity())
	}

	return view

}
