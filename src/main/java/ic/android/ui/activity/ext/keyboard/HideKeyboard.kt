/*
 * Hides the soft keyboard for an activity, and skips the request when an AbstractActivity's impl
 * reports the keyboard already hidden. While a hide is under way, a Task stored in
 * impl.keyboardHidingTask marks it, and a callback posted to globalHandler clears that field
 * unless the task was cancelled first. A repeat call during that window only logs, but still
 * issues the hide requests. Debug messages go through a private helper that checks the logger
 * level and holds the logger's mutex while writing.
 */
package ic.android.ui.activity.ext.keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.getContentViewOrNull
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * The message lambda is evaluated only when Debug is enabled, and the cast throws if globalLogger
 * does not implement Mutable.
 */
private inline fun logDebug (message: () -> String) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Debug
    if (!logger.isLogLevelEnabled(level)) return
    val text = message()
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, "ActivityImpl", text)
    } finally {
        mutex.release()
    }
}

fun Activity.hideKeyboard() {
    if (this is AbstractActivity) {
        // A new hiding task starts only when none is pending, and either branch still reaches the
        // input method calls below.
        if (impl.keyboardHidingTask == null) {
            if (impl.isKeyboardShown) {
                logDebug { "$this hideKeyboard Keyboard shown. Hiding keyboard." }
            }
            else {
                logDebug { "$this hideKeyboard Keyboard is already hidden." }
                return
            }
            // Hiding stays marked as in progress until the posted callback runs
            var isPending = true
            // If cancel() has already cleared isPending, this callback leaves keyboardHidingTask
            // as it is.
            globalHandler.post {
                if (isPending) {
                    isPending = false
                    impl.keyboardHidingTask = null
                }
            }
            // isActive reads the shared isPending flag, so cancel() both ends the task and stops
            // the posted callback from clearing the field.
            impl.keyboardHidingTask = object : Task {
                override val isActive: Boolean get() = isPending
                override fun cancel() {
                    isPending = false
                }
            }
        }
        else {
            logDebug { "$this hideKeyboard Keyboard hiding is already in action." }
        }
    }
    else {
        logDebug { "$this hideKeyboard Previous keyboard state is unknown. Hiding keyboard." }
    }
    // All three hide requests are sent every time, and the !! throws if the activity has no
    // content view.
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
    inputMethodManager.hideSoftInputFromWindow(getContentViewOrNull()!!.windowToken, 0)
}
