/*
 * Fetches all comments on a pool thread, then on the UI thread stores them and rebuilds the values
 * derived from them. On any exception it logs a Warning with the message and stack trace under the
 * logger's mutex, then shows a server error toast.
 */
package com.cyrolor.ui.checkout.impl.comments

import com.cyrolor.R
import com.cyrolor.io.checkout.comments.getAllComments
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.common.toast.showErrorToast
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

fun CheckoutVM.loadComments() = GlobalThreadPool.newThread {
	try {
		val comments = getAllComments()

		doInUiThread {
			// Assignment and refresh share one UI-thread block, so updateCommentsValues always
			// reads the new list.
			this.comments = comments
			updateCommentsValues()
		}
	} catch (e: Exception) {
		val globalLogger = getGlobalLogger()
		val level: LogLevel = LogLevel.Warning
		if (globalLogger.isLogLevelEnabled(level)) {
			val message = e.message
			val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			val mutex = (globalLogger as Mutable).mutex
			mutex.seize()
			try {
				globalLogger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
		// The toast is shown even when Warning logging is disabled.
		doInUiThread {
			showErrorToast(R.string.serverError)
		}
	}
}
