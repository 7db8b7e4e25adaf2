/*
 * Loads the inbox notifications page by page on a background thread and applies each page to the
 * controller on the UI thread. The loop fetches portions until the API returns no next page id,
 * then posts a final UI step that clears loadTask. IO errors, message errors and other exceptions
 * each post a UI step that shows a toast and calls goBack when nothing has been loaded yet. Every
 * posted UI block is registered with a CloseableTaskScope, and the Task stored in loadTask stops
 * the thread and closes that scope. The active flag is shared between the thread's finally block
 * and that Task.
 */
package pribetor.inbox.ui.impl

import com.cyrolor.R
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.model.notif.Notification
import com.cyrolor.ui.common.toast.showErrorToast
import ic.android.storage.res.getResString
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.funs.effector.find.Found
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.plus
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration
import pribetor.inbox.ui.InboxViewController

/**
 * The delay is slept on the background thread before the first request, so the caller is never
 * blocked by it.
 */
fun InboxViewController.load(delay: Duration = Duration.instantly) {

    // Cancelling the previous load closes its scope, so its UI blocks that are still queued do
    // nothing and cannot mix stale pages into the list.
    loadTask?.cancel()


    val taskScope = CloseableTaskScope()

    // Read by isActive, and set to false either by cancel or on the UI thread once the loop exits.
    var active = true

    val thread = GlobalThreadPool.newThread {
        try {
            sleep(delay)

            // A null pageId requests the first page, and it later tells the UI block to replace
            // the list instead of appending to it.
            var pageId: Int? = null

            while (true) try {
                val (portion, pageIdAfter) = inboxApi.getNotificationsPortion(
                    pageId = pageId
                )
                // The UI block runs later, when this loop may already have moved on to the next page.
                val portionPageId = pageId
                // Once cancel has closed the scope, pages that are fetched are still paged through
                // but never applied.
                if (taskScope.isOpen) {
                    lateinit var task: Cancelable
                    var isNotified = false
                    task = doInUiThread {
                        // Wait until the task has been registered with the scope
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            // The first page replaces whatever was shown before, and each later
                            // page extends the list that earlier blocks stored.
                            val existing: List<Notification> = if (portionPageId == null) EmptyList else notifications!!
                            val added: EditableList<Notification> = DefaultEditableList()
                            // Duplicates are checked only against the existing list: with existing
                            // ids 1, 2, 3 and a portion with ids 3, 4, only 4 is added, giving 1,
                            // 2, 3, 4.
                            for (index in 0L until portion.length) {
                                val received = portion[index]
                                val alreadyPresent = try {
                                    // Throwing Found ends the iteration at the first matching id.
                                    existing { if (it.id == received.id) throw Found }
                                    false
                                } catch (found: Found) {
                                    true
                                }
                                if (!alreadyPresent) {
                                    added.add(received)
                                }
                            }
                            notifications = existing + added
                            updateView()
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                if (pageIdAfter != null) {
                    pageId = pageIdAfter
                } else {
                    // Skip is the normal end signal, caught below to post the completion step.
                    throw Skip.instance
                }
                continue
            } catch (skip: Skip) {
                if (taskScope.isOpen) {
                    lateinit var task: Cancelable
                    var isNotified = false
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            // Clearing loadTask lets updateView render the finished state.
                            loadTask = null
                            updateView()
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                break
            } catch (e: IoException) {
                if (taskScope.isOpen) {
                    lateinit var task: Cancelable
                    var isNotified = false
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            loadTask = null
                            updateView()
                            showErrorToast(getResString(R.string.connectionError))
                            // If no page was ever applied, there is nothing to show, so the screen
                            // is left.
                            if (notifications == null) {
                                goBack()
                            }
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                break
            } catch (e: MessageException) {
                if (taskScope.isOpen) {
                    lateinit var task: Cancelable
                    var isNotified = false
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            loadTask = null
                            updateView()
                            showErrorToast(e.message)
                            if (notifications == null) {
                                goBack()
                            }
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                break
            } catch (e: Exception) {
                if (globalLogger.isLogLevelEnabled(LogLevel.Warning)) {
                    val text = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    // The mutex is released in finally even if implementLog throws.
                    mutex.seize()
                    try {
                        globalLogger.implementLog(LogLevel.Warning, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                if (taskScope.isOpen) {
                    lateinit var task: Cancelable
                    var isNotified = false
                    task = doInUiThread {
                        while (!isNotified) sleep(16)
                        if (taskScope.isOpen) {
                            taskScope.notifyTaskFinished(task)
                            loadTask = null
                            updateView()
                            showErrorToast(getResString(R.string.serverError))
                            if (notifications == null) {
                                goBack()
                            }
                        }
                    }
                    taskScope.notifyTaskStarted(task)
                    isNotified = true
                }
                break
            }

        } finally {
            // Runs however the loop exits, so isActive turns false on the UI thread after the last
            // UI block has been posted.
            doInUiThread {
                active = false
            }
        }
    }

    loadTask =  object : Task {

        // With a null debugName, isActive skips its debug logging.
        val debugName: String? =
            null

        override val isActive: Boolean get() {
            val value = active
            @Suppress("NAME_SHADOWING")
            val debugName = debugName
            if (debugName != null) {
                if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(LogLevel.Debug, "Task", "$debugName isActive: $value")
                    } finally {
                        mutex.release()
                    }
                }
            }
            return value
        }

        override fun cancel() {
            try {
                // NotNeededException is ignored, so cancel also works after the thread has already
                // ended.
                thread.stopNonBlockingOrThrow()
            } catch (e: NotNeededException) {}
            // Closing the scope makes pending UI blocks no-ops and stops new ones from being
            // registered.
            taskScope.close()
            active = false
        }

    }

}
