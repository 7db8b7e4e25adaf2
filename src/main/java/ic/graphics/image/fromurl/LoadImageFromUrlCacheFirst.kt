/*
 * Loads an image through callbacks. A cache hit calls onFinish and then onSuccess on the calling
 * thread and returns null. On a miss it starts a background thread that downloads, parses and
 * resizes the image, then posts one outcome callback to the UI thread, each preceded by onFinish.
 * A CloseableTaskScope tracks the posted UI tasks. The returned Task's cancel stops the thread and
 * closes the scope, and because every post and callback first checks scope.isOpen, nothing is
 * delivered after cancellation.
 */
package ic.graphics.image.fromurl

import ic.base.throwables.IoException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.base.throwables.UnableToParseException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.graphics.image.Image
import ic.graphics.image.ext.copyResize
import ic.graphics.image.fromurl.impl.getImageFileFromServer
import ic.graphics.image.fromurl.impl.getImagesFromUrlRamCache
import ic.graphics.image.fromurl.impl.parseImageOrThrowUnableToParse
import ic.graphics.image.fromurl.impl.UrlAndResizeMode
import ic.graphics.util.ResizeMode
import ic.ifaces.cancelable.Cancelable
import ic.network.http.HttpException
import ic.network.http.response.HttpResponse
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread

@Deprecated(message = "Use blocking function")
internal fun loadImageFromUrlCacheFirst (
    urlString: String,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
    onFinish: () -> Unit = {},
    onConnectionFailure: () -> Unit,
    onHttpError: (HttpResponse) -> Unit,
    onUnableToParse: () -> Unit,
    onSuccess: (Image) -> Unit
): Task? {
    return try {
        // A miss shows up as NotExistsException, which moves control to the background branch.
        val image = getImagesFromUrlRamCache().getOrThrow(UrlAndResizeMode(urlString, resizeMode))
        onFinish()
        onSuccess(image)
        null
    } catch (ignored: NotExistsException) {
        // The scope ties the posted UI tasks to the Task returned below.
        val scope = CloseableTaskScope()
        val thread = object : Thread() {
            override fun toDoInBackground() {
                try {
                    val image = parseImageOrThrowUnableToParse(getImageFileFromServer(urlString), urlString).copyResize(resizeMode)
                    if (scope.isOpen) {
                        // task is declared before it is assigned so the lambda can report its own
                        // handle as finished. If the lambda runs before the assignment, task is
                        // still null and that notify is skipped.
                        var task: Cancelable? = null
                        task = doInUiThread {
                                task?.let { scope.notifyTaskFinished(it) }
                                // Checked again because cancel may run between posting and
                                // execution on the UI thread.
                                if (scope.isOpen) {
                                    onFinish()
                                    onSuccess(image)
                                }
                            }
                        // Registers the posted task with the scope so that closing the scope can
                        // reach it.
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } catch (ignored: IoException) {
                    // Connection failures take the same post-and-recheck path but end in
                    // onConnectionFailure.
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread {
                                task?.let { scope.notifyTaskFinished(it) }
                                if (scope.isOpen) {
                                    onFinish()
                                    onConnectionFailure()
                                }
                            }
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } catch (e: HttpException) {
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread {
                                task?.let { scope.notifyTaskFinished(it) }
                                if (scope.isOpen) {
                                    onFinish()
                                    // The failing HTTP response is passed on to the caller.
                                    onHttpError(e.response)
                                }
                            }
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                } catch (e: UnableToParseException) {
                    // A download that cannot be parsed as an image reports through
                    // onUnableToParse.
                    if (scope.isOpen) {
                        var task: Cancelable? = null
                        task = doInUiThread {
                                task?.let { scope.notifyTaskFinished(it) }
                                if (scope.isOpen) {
                                    onFinish()
                                    onUnableToParse()
                                }
                            }
                        task?.let { scope.notifyTaskStarted(it) }
                    }
                }
            }
        }
        try {
            // If starting is reported as not needed, that is turned into a RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        object : Task {
            /**
             * isActive reflects only cancellation; it stays true after a callback has been
             * delivered.
             */
            private var isCanceled = false
            override val isActive get() = !isCanceled

            override fun cancel() {
                isCanceled = true
                try {
                    // If stopping is reported as not needed, the exception is ignored so the scope
                    // is still closed.
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                // Closing makes scope.isOpen false, so UI tasks that are pending skip their
                // callbacks.
                scope.close()
            }
        }
    }
}
