/*
 * Posts one delayed focus-and-keyboard request when the cached input wants default focus, and
 * stores it as a cancellable Task in requestFocusDelayTask so repeat calls do nothing until the
 * runnable clears it.
 */
package ic.gui.adapters.text.impl

import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.util.handler.globalHandler
import ic.design.task.Task

internal fun AndroidTextViewImplEditable.requestFocusIfNeeded() {
    if (requestFocusDelayTask != null) return
    cachedInput?.let { input ->
        if (input.toFocusByDefault) {
            // Shared by the runnable and the task, so a cancelled or already-run request never
            // fires twice.
            var activeFlag = true
            val runnable = Runnable {
                if (activeFlag) {
                    activeFlag = false
                    requestFocusDelayTask = null
                    requestFocusAndKeyboard()
                }
            }
            globalHandler.postDelayed(runnable, 384L)
            requestFocusDelayTask = object : Task {
                override val isActive: Boolean get() = activeFlag
                override fun cancel() {
                    activeFlag = false
                    globalHandler.removeCallbacks(runnable)
                }
            }
        }
    }
}
