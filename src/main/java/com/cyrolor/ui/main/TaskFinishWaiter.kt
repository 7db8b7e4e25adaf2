/*
 * Blocks until a shared flag is set, then reports the held task finished and shows the policy info
 * as not yet accepted, but only if the scope is still open. Ref holders let other code fill in the
 * task and the flag after this object is built.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.PolicyConfig
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import kotlin.jvm.internal.Ref

class TaskFinishWaiter(
    private val scope: TaskScope,
    private val task: Ref.ObjectRef<Cancelable?>,
    private val isNotified: Ref.BooleanRef,
    private val activity: MainActivity,
    private val config: PolicyConfig,
): () -> Unit {
    override fun invoke() {
        notifyWhenReady()
    }

    private fun notifyWhenReady() {
        // Waits until the task has been registered before reporting it finished
        while (!isNotified.element) {
            sleep(16)
        }
        if (scope.isOpen) {
            // Throws if the flag was set before a task was stored in the holder.
            scope.notifyTaskFinished(task.element ?: throw UninitializedPropertyAccessException("task"))
            activity.showGdprPolicyInfo(config, false)
        }
    }
}
