/*
 * Keeps the dashboard notifications block in step with the inbox. resume subscribes to the
 * unviewed count. Each callback cancels running tasks and calls load, which fetches the first page
 * in the background. load then stores the page in notifications and calls updateView on the UI
 * thread. pause and onClose both drop the subscription, but only pause also cancels running loads.
 */
package pribetor.home.notifs

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.toast.showErrorToast

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.design.task.scope.ext.launchInBackground
import ic.design.task.scope.ext.launchInUiThread
import ic.gui.vc.ViewController
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.pausable.Pausable
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import pribetor.home.notifs.view.View

/**
 * The dashboard's notifications block. While resumed it listens to the unviewed count and reloads
 * the first page of notifications on every change.
 */
class NotificationsViewController(
	val goToNotifications: () -> Unit,
	val goToNotification: (Notification) -> Unit
) : ViewController(), Pausable {

	/**
	 * Null until the first page is loaded.
	 */
	var notifications: List<Notification>? = null

	/**
	 * Handle of the unviewed-count subscription; null while not listening.
	 */
	private var listenTask: Cancelable? = null

	override fun initView() = View()

	override fun resume() {
		// Cancelling first means a repeated resume does not leave two subscriptions active.
		listenTask?.cancel()
		listenTask = inboxApi.listenUnviewedNotificationsCount(true) { _ ->
			// A newer count makes any load still running obsolete.
			cancelTasks()
			load()
		}
	}

	override fun onClose() {
		listenTask?.cancel()
		listenTask = null
	}

	override fun pause() {
		listenTask?.cancel()
		listenTask = null
		cancelTasks()
	}

	private fun load() {
		launchInBackground { scope ->
			try {
				// Passing null asks for the first portion; the second component of the result is
				// ignored.
				val (portion, _) = inboxApi.getNotificationsPortion(null)
				scope.launchInUiThread {
					notifications = portion
					updateView()
				}
			} catch (e: IoException) {
				scope.launchInUiThread { showErrorToast(getResString(R.string.connectionError)) }
			} catch (e: MessageException) {
				scope.launchInUiThread { showErrorToast(e.message) }
			} catch (e: Exception) {
				// Any other failure is logged at Warning with its message and stack trace, then
				// shown as a server error. The cast requires the global logger to be Mutable, and
				// holding its mutex keeps this entry whole.
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Warning)) {
					val text = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Warning, "Uncaught", text)
					} finally {
						// Released in finally so a failing log call cannot leave the mutex held.
						mutex.release()
					}
				}
				scope.launchInUiThread { showErrorToast(getResString(R.string.serverError)) }
			}
		}
	}

}
