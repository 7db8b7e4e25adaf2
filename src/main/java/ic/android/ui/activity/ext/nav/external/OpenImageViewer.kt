/*
 * Loads an image from a URL on a background thread, cache first, and then, on the UI thread, hands
 * the bitmap to the system viewer through an ACTION_VIEW intent. A file-level flag ignores new
 * calls while a load is running. That flag is cleared inside doInUiThread whether the load
 * succeeds or fails.
 */
package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import ic.android.graphics.bitmap.ext.toUriOrNull
import ic.base.throwables.NotNeededException
import ic.graphics.image.ext.asAndroidBitmap
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Shared by every activity, so a load started from one activity also blocks requests from all the
 * others until it finishes.
 */
private var isImageLoading = false

fun Activity.openImageViewer (imageUrl: String) {
	
	if (isImageLoading) {
		return
	}
	
	isImageLoading = true
	
	try {
		object : Thread() {
			override fun toDoInBackground () {
				try {
					val bitmap = getImageFromUrlCacheFirst(imageUrl).asAndroidBitmap
					doInUiThread {
						isImageLoading = false
						this@openImageViewer.openImageViewer(bitmap)
					}
				}
				catch (e: Exception) {
					// Failures are logged as warnings while the logger's mutex is held, and are
					// then dropped, so the viewer is not opened.
					val logger = globalLogger
					val level: LogLevel = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString())
						} finally {
							mutex.release()
						}
					}
					doInUiThread {
						isImageLoading = false
					}
				}
			}
		}.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	
}

fun Activity.openImageViewer (bitmap: Bitmap) {
	// If the bitmap yields no Uri, the !! throws before any activity starts.
	startActivity(Intent(Intent.ACTION_VIEW, bitmap.toUriOrNull()!!))
}
