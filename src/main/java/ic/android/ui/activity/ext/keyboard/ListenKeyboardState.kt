/*
 * Calls the callback once right away, then registers it for later keyboard state changes on
 * AbstractActivity instances. Cancelling the returned Task unregisters it, while isActive stays
 * true.
 */
package ic.android.ui.activity.ext.keyboard

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.design.task.Task
import ic.ifaces.action.Action

fun Activity.listenKeyboardState(onKeyboardStateChanged: () -> Unit): Task {
    onKeyboardStateChanged()
    val action = object : Action {
        override fun run() {
            onKeyboardStateChanged()
        }
    }
    // Other activities get only the immediate call.
    if (this is AbstractActivity) impl.onKeyboardStateChangedActions.addIfNotAlready(action)
    return object : Task {
        override val isActive: Boolean get() = true
        override fun cancel() {
            if (this@listenKeyboardState is AbstractActivity) impl.onKeyboardStateChangedActions.removeIfExists(action)
        }
    }
}
