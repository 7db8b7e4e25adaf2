/*
 * Loads the inbox page by page on a background thread and merges each page into the controller's
 * notifications on the UI thread. A CloseableTaskScope links every UI callback to this load, so
 * once loadTask.cancel() closes the scope, callbacks that were already posted do nothing. Every
 * outcome clears loadTask and refreshes the view. On failure an error toast is shown, and the
 * screen is left if no page was ever stored.
 */
package com.cyrolor.ui.inbox.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.inbox.InboxViewController
import ic.android.storage.res.getResString
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.plus
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration

// Runs the action in the UI thread as a task of this scope, if the scope is still open
private inline fun TaskScope.doInUiThreadIfOpen(crossinline action: () -> Unit) {
	if (!isOpen) return
	var task: Cancelable? = null
	task = doInUiThread(
		object : Action {
			override fun run() {
				task?.let { notifyTaskFinished(it) }
				// Checked again because the scope can be closed between posting the action and
				// running it.
				if (isOpen) {
					action()
				}
			}
		}
	)
	task?.let { notifyTaskStarted(it) }
}

fun InboxViewController.load(delay: Duration = Duration.instantly) {
	val taskScope = CloseableTaskScope()
	val thread = object : Thread() {
		override fun toDoInBackground() {
			sleep(delay)
			try {
				// The first request passes null, and each later request passes the nextPageId of
				// the previous response.
				var lastPageId: Int? = null
				while (true) {
					val (portion, nextPageId) = inboxApi.getNotificationsPortion(lastPageId)
					// Page id of this portion, as the UI action runs later
					val portionPageId = lastPageId
					taskScope.doInUiThreadIfOpen {
						@Suppress("UNCHECKED_CAST")
						val list: List<Notification> = (
							if (portionPageId == null) EmptyList as List<Notification> else notifications!!
						)
						val newNotifications: EditableList<Notification> = DefaultEditableList()
						for (index in 0L until portion.length) {
							val notification = portion.get(index)
							var isAlreadyListed = false
							// Linear id scan, for example listed ids 1,2,3 and a portion of 3,4
							// add only 4, giving 1,2,3,4.
							for (listIndex in 0L until list.length) {
								if (list.get(listIndex).id == notification.id) {
									isAlreadyListed = true
									break
								}
							}
							if (!isAlreadyListed) {
								newNotifications.add(notification)
							}
						}
						notifications = list + newNotifications
						updateView()
					}
					// Paging ends when the server returns no next page id.
					lastPageId = nextPageId ?: break
				}
				taskScope.doInUiThreadIfOpen {
					loadTask = null
					updateView()
				}
			} catch (ex: IoException) {
				taskScope.doInUiThreadIfOpen {
					loadTask = null
					updateView()
					showErrorToast(getResString(R.string.connectionError))
					// Going back happens only when nothing was ever loaded; otherwise the already
					// shown pages stay.
					if (notifications == null) {
						goBack()
					}
				}
			} catch (ex: MessageException) {
				taskScope.doInUiThreadIfOpen {
					loadTask = null
					updateView()
					showErrorToast(ex.message)
					if (notifications == null) {
						goBack()
					}
				}
			} catch (ex: Exception) {
				// Unexpected failures are logged as warnings under the logger's mutex before
				// taking the server error path.
				val logger = globalLogger
				if (logger.isLogLevelEnabled(LogLevel.Warning)) {
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(LogLevel.Warning, "Uncaught", ex)
					} finally {
						mutex.release()
					}
				}
				taskScope.doInUiThreadIfOpen {
					loadTask = null
					updateView()
					showErrorToast(getResString(R.string.serverError))
					if (notifications == null) {
						goBack()
					}
				}
			}
		}
	}
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (notNeeded: NotNeededException) {
		// A NotNeededException from the start call is turned into a RuntimeException.
		throw RuntimeException("Service is already started")
	}
	// Cancelling stops the thread without waiting and closes the scope, so pending UI callbacks
	// are dropped.
	loadTask = object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (notNeeded: NotNeededException) {
			}
			taskScope.close()
		}
	}
}
