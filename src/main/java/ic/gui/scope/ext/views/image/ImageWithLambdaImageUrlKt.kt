/*
 * Builds an image view that shows the image at the URL returned by getImageUrl. On each run of the
 * update action, the URL is compared with the one last seen. When it changes, the view is cleared
 * and a new background thread loads the image, cache first. The result is applied on the UI thread
 * only if the URL has not changed again meanwhile.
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
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun ViewScope.Image(
	width : Float,
	height : Float,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,
	scaleMode: ScaleMode = ScaleMode.Fit,
	isViewableExternally: Boolean = false,
	opacity: Double = 1.0,
	getImageUrl: () -> String?,
	resizeMode: ResizeMode = ResizeMode.LeaveAsIs
) : ImageView {

	lateinit var view : ImageView

	createImageView().also { view = it
		it.widthDp =  width
		it.heightDp = height
		it.horizontalAlign = horizontalAlign
		it.verticalAlign = verticalAlign
		it.scaleMode = scaleMode
		it.opacity = opacity.toFloat()
		it.viewableExternally = isViewableExternally

		// The last URL seen, shared by the update action and the UI-thread callback of every load
		// it starts.
		var oldImageUrl : String? = null

		it.updateAction = Action {

			val newImageUrl = getImageUrl()

			// An unchanged URL, including null to null, does nothing, so repeated updates do not
			// reload.
			if (newImageUrl != oldImageUrl) {

				oldImageUrl = newImageUrl

				// The old image is cleared at once: a null URL leaves the view empty, and a new
				// URL shows nothing until its load completes.
				view.image = null

				newImageUrl?.let { imageUrl ->

					view.image = null

					// Loads the image off the UI thread, logging any failure as a warning
					val service : Service = object : Thread() {
						override fun toDoInBackground() {
							try {
								val image = imageUrl.getImageFromUrlCacheFirst(resizeMode)
								// If a later update changed the URL while this load ran, the stale
								// result is dropped, so a slow older load cannot replace a newer
								// image.
								doInUiThread { if (oldImageUrl == imageUrl) view.image = image }
							} catch (throwable: Throwable) {
								val logger = globalLogger
								val level = LogLevel.Warning
								if (logger.isLogLevelEnabled(level)) {
									// The cast requires globalLogger to implement Mutable; the
									// finally block releases the mutex even if logging throws.
									val mutex = (logger as Mutable).mutex
									mutex.seize()
									try {
										logger.implementLog(level, "Uncaught", throwable)
									} finally {
										mutex.release()
									}
								}
							}
						}
					}

					try {
						// Each URL change creates and starts a fresh thread. A NotNeededException
						// is rethrown as a RuntimeException.
						service.startBlockingOrThrowNotNeeded()
					} catch (e: NotNeededException) {
						throw RuntimeException("Service is already started")
					}

				}

			}

		}
	}

	return view

}
