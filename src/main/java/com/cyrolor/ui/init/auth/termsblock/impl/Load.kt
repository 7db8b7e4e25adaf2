/*
 * Loads the registration terms configuration and the fishka flag off the UI thread, then applies
 * them to the controller and rebuilds its clickable link spans. A thread from the global pool
 * fetches both values in parallel. Each result or failure is handed to the UI thread through a
 * callback registered in a private closeable scope. The controller, acting as a task scope,
 * receives a Task that wraps the thread; cancelling it stops the thread and closes the private
 * scope, so callbacks still queued skip their work.
 */
package com.cyrolor.ui.init.auth.termsblock.impl

import com.cyrolor.R
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.data.firebase.models.getValue
import com.cyrolor.io.fishka.isFishkaEnabled
import com.cyrolor.io.terms.getTermsConfig
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.termsblock.TermsBlockViewController
import ic.android.storage.res.getResString
import ic.base.escape.skip.Skip
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.font.Font
import ic.graphics.color.Color
import ic.gui.view.simple.text.span.Link
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Returns nothing; progress and cancellation are exposed only through the Task registered with the
 * controller at the end of the block.
 */
internal fun TermsBlockViewController.load() {
    run {
        val thisTaskScope: TaskScope = this
        // Assigned only after the thread is created; the thread reads it only inside a UI-thread
        // callback posted at the very end of its body.
        lateinit var task: Task
        // Closing this scope is how cancel tells pending UI callbacks to drop their results.
        val taskScope = CloseableTaskScope()
        // Backs Task.isActive; cleared on the UI thread when the thread body ends, or directly by
        // cancel.
        var isRunning = true
        val thread = GlobalThreadPool.newThread {
            try {
                try {
                    val scope: TaskScope = taskScope
                    try {

                        // Waits for both lookups, which run concurrently, and destructures their
                        // results in argument order.
                        val (isFishkaEnabled, regConfig) = doInParallel(
                            {
                                isFishkaEnabled()
                            },
                            {
                                val termsConfig = getTermsConfig()
                                // A missing registration section falls back to the default config,
                                // so regConfig is never null past this point.
                                termsConfig.registration ?: PolicyConfig.Registration.defaultConfig()
                            }
                        )

                        // Skips the UI update when cancel has already closed the scope; checked
                        // again inside the callback because cancel may run between posting and
                        // execution.
                        if (scope.isOpen) {
                            var isNotified = false
                            lateinit var task: Cancelable
                            task = doInUiThread {
                                // Wait until the task is registered in the scope
                                while (!isNotified) sleep(16L)
                                if (scope.isOpen) {
                                    scope.notifyTaskFinished(task)
                                    isFishkaCheckboxVisible = isFishkaEnabled
                                    termsConfig = regConfig
                                    // A null fishka text becomes an empty string, so any item with
                                    // non-empty sub text finds no match and gets no span.
                                    regConfig.fishkaText
                                        ?.getValue()
                                        .orEmpty()
                                        .let { fishkaText ->
                                            fishkaSpans = (
                                                regConfig.fishkaItems?.let { fishkaItems ->
                                                    val spans = DefaultEditableList<Link>()
                                                    for (fishkaItem in fishkaItems) {
                                                        try {
                                                            val subText = fishkaItem.subText?.getValue().orEmpty()
                                                            val start = fishkaText.indexOf(subText)
                                                            // Skip serves only as a jump to the catch at the end
                                                            // of this iteration, leaving the remaining items
                                                            // unaffected.
                                                            if (start < 0) throw Skip.instance
                                                            val end = start + subText.length
                                                            spans.add(
                                                                object : Link() {

                                                                    override val startCharIndex = start

                                                                    override val endCharIndex = end

                                                                    override val color: Color? = Color.red

                                                                    override val font: Font? = null

                                                                    // Reads url and title at click time from the
                                                                    // captured item; missing values become empty strings
                                                                    // before goToTerms.
                                                                    override fun onClick() {
                                                                        val termsUrl = fishkaItem.url?.getValue().orEmpty()
                                                                        val termsTitle = fishkaItem.title?.getValue().orEmpty()
                                                                        goToTerms(termsTitle, termsUrl)
                                                                    }

                                                                }
                                                            )
                                                        } catch (skip: Skip) {
                                                            // Sub text not found in the text, no span for this item
                                                        }
                                                    }
                                                    // When the config has no fishka items, the let is
                                                    // not run and fishkaSpans becomes null rather than
                                                    // an empty list.
                                                    spans
                                                }
                                            )
                                        }
                                    // Built the same way as the fishka spans, differing only in
                                    // the source fields and the link color.
                                    regConfig.regText
                                        ?.getValue()
                                        .orEmpty()
                                        .let { termsText ->
                                            termsSpans = (
                                                regConfig.regItems?.let { termsItems ->
                                                    val spans = DefaultEditableList<Link>()
                                                    for (termsItem in termsItems) {
                                                        try {
                                                            val subText = termsItem.subText?.getValue().orEmpty()
                                                            val start = termsText.indexOf(subText)
                                                            if (start < 0) throw Skip.instance
                                                            val end = start + subText.length
                                                            spans.add(
                                                                object : Link() {

                                                                    override val startCharIndex = start

                                                                    override val endCharIndex = end

                                                                    override val color: Color? = pribeTorBlue

                                                                    override val font: Font? = null

                                                                    override fun onClick() {
                                                                        val termsUrl = termsItem.url?.getValue().orEmpty()
                                                                        val termsTitle = termsItem.title?.getValue().orEmpty()
                                                                        goToTerms(termsTitle, termsUrl)
                                                                    }

                                                                }
                                                            )
                                                        } catch (skip: Skip) {
                                                            // Sub text not found in the text, no span for this item
                                                        }
                                                    }
                                                    spans
                                                }
                                            )
                                        }
                                    // Called once the flag, config and both span lists are set, so
                                    // the view reads them together.
                                    updateView()
                                }
                            }
                            // Registered only after doInUiThread returns the handle; setting
                            // isNotified afterwards releases the callback's wait, so this start is
                            // reported before its finish.
                            scope.notifyTaskStarted(task)
                            isNotified = true
                        }

                    } catch (e: Exception) {
                        // An exception raised anywhere in the try block above is logged at warning
                        // level and turned into an error toast.
                        val logger = globalLogger
                        val level: LogLevel = LogLevel.Warning
                        if (logger.isLogLevelEnabled(level)) {
                            val message = e.message
                            // With message "timeout" the text is a newline, "timeout", a newline,
                            // then the stack trace; a null message leaves just the leading newline
                            // before the trace.
                            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                            // Writes under the logger's mutex, which the finally releases even if
                            // implementLog throws.
                            val mutex = (logger as Mutable).mutex
                            mutex.seize()
                            try {
                                logger.implementLog(level, "Uncaught", text)
                            } finally {
                                mutex.release()
                            }
                        }
                        // Same handshake as the success path, so the toast is skipped once the
                        // scope is closed.
                        if (scope.isOpen) {
                            var isNotified = false
                            lateinit var task: Cancelable
                            task = doInUiThread {
                                // Wait until the task is registered in the scope
                                while (!isNotified) sleep(16L)
                                if (scope.isOpen) {
                                    scope.notifyTaskFinished(task)
                                    showErrorToast(getResString(R.string.serverError))
                                }
                            }
                            scope.notifyTaskStarted(task)
                            isNotified = true
                        }
                    }
                } finally {
                    // Runs whether the body succeeded or threw, removing the outer task from the
                    // controller's scope.
                    doInUiThread { thisTaskScope.notifyTaskFinished(task) }
                }
            } finally {
                // Posted after the finish notification, so isActive stays true until the thread
                // body has fully finished.
                doInUiThread { isRunning = false }
            }
        }
        task = object : Task {

            override val isActive: Boolean
                get() = isRunning

            // Stops the thread without waiting, then closes the private scope so queued UI
            // callbacks find it closed and skip their work; isRunning drops to false at once
            // rather than waiting for the thread's finally.
            override fun cancel() {
                try {
                    (thread as Stoppable).stopNonBlockingOrThrow()
                } catch (notNeeded: NotNeededException) {
                    // Thread is already stopped
                }
                taskScope.close()
                isRunning = false
            }

        }
        // Announces the outer task to the controller, which can then cancel it through this
        // object.
        thisTaskScope.notifyTaskStarted(task)
    }
}
