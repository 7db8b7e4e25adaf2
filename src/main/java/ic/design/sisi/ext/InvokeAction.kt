/*
 * Makes a SisiController callable with an Action: nothing happens, a side effect runs at once on
 * the caller's thread, or an intent is read and fed back to the controller.
 */
package ic.design.sisi.ext

import ic.design.sisi.Action
import ic.design.sisi.SisiController
import ic.design.task.scope.TaskScope
import ic.design.task.scope.ext.launchInBackground
import ic.design.task.scope.ext.launchInUiThread

operator fun <Intent : Any?> SisiController<*, Intent>.invoke(action: Action<Intent>) {

    when (action) {

        Action.DoNothing -> {}

        is Action.SideEffect -> {
            action.run()
        }

        is Action.Async -> {
            // The intent is produced in background, then dispatched back on the UI thread
            (this as TaskScope).launchInBackground {
                val intent = action.intent
                launchInUiThread {
                    this@invoke.invoke(intent)
                }
            }
        }

    }
}
