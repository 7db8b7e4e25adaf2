/*
 * Starts several jobs together, hands every one of them the same wrapped effect, and returns one
 * Task that stands for all of them. The caller's effect is wrapped once in ChangesOnlyEffect, so
 * values from all jobs pass through that shared wrapper before reaching the caller.
 */
package ic.design.task.merge

import ic.base.escape.skip.Skip
import ic.design.task.Task
import ic.funs.effect.ChangesOnlyEffect
import ic.funs.effector.find.atLeastOne
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.fromarray.ListFromArray

fun <Value> Merge(jobs: ((job: ((Value) -> Unit) -> Task) -> Unit) -> Unit)
: ((onEffect: (Value) -> Unit) -> Task) {

    return task@{ effect: (Value) -> Unit ->

        val experienceEffectChangeOnly = ChangesOnlyEffect(effect)

        val subtasks = DefaultEditableList<Task>().apply {
            jobs { job ->
                try {
                    // Each job starts at once, while it is being enumerated; a job that throws
                    // Skip here is left out of the combined task.
                    add(job(experienceEffectChangeOnly))
                } catch (skip: Skip) {}
            }
            freeze()
        }

        object : Task {

            /**
             * The merged task counts as active while at least one job is active, and cancelling it
             * cancels only the jobs still active.
             */
            override val isActive get() = subtasks.atLeastOne { it.isActive }

            override fun cancel() {
                for (index in 0 until subtasks.length) {
                    val subtask = subtasks[index]
                    if (subtask.isActive) {
                        subtask.cancel()
                    }
                }
            }
        }
    }
}



fun <Value> Merge(vararg jobs: ((onEffect: (Value) -> Unit) -> Task))
: ((onEffect: (Value) -> Unit) -> Task) {

    // Wraps the vararg array as a list and passes it to the enumerating overload above.
    return Merge(ListFromArray(jobs, true))
}
