/*
 * Starts a set of jobs together and calls onResult with a combined value once every job has
 * reported. Each job gets a State that records its started task, whether it is ready and its last
 * value. Each result callback stores its value in its State and then checks all States. The
 * returned Task counts as active while any job is active and cancels every job that is still
 * running.
 */
package ic.design.task.parallel

import ic.base.escape.skip.Skip
import ic.design.task.Task
import ic.funs.effector.find.atLeastOne
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Value, Result> Parallel(
    jobs: (
        (
            job: (
                (
                    onResult: (result: Value) -> Unit
                ) -> Task
            ) -> Unit
        ) -> Unit
    ),
    combine: (List<Value>) -> Result
): (
    (
        onResult: (
            result: Result
        ) -> Unit
    ) -> Task
) {

    return task@{ onResult: (result: Result) -> Unit ->

        val jobsAndStates =
            DefaultEditableList<State<Value>>().apply {
                // Jobs are collected into States before any of them starts; a Skip thrown while
                // adding one drops that job.
                jobs { job ->
                    try {
                        add(State(job))
                    } catch (skip: Skip) {}
                }
                freeze()
            }

        // With no jobs there is nothing to wait for, so combine runs at once on an empty list and
        // an already inactive task is returned.
        if (jobsAndStates.count == 0L) {

            onResult(
                combine(
                    List()
                )
            )

            Task.Inactive

        } else {

            // Jobs start in list order. If one reports synchronously, later jobs are not ready
            // yet, so notifyIfReady does not fire early. Each task is stored only after its job
            // returns.
            for (index in 0 until jobsAndStates.length) {

                val jobAndState = jobsAndStates[index]

                jobAndState.task = jobAndState.job { result ->

                    jobAndState.value = result
                    jobAndState.isReady = true

                    notifyIfReady(jobsAndStates, onResult, combine)
                }
            }

            object : Task {

                override val isActive get() = jobsAndStates.atLeastOne { jobAndState ->

                    jobAndState.task.isActive
                }

                override fun cancel() {

                    for (index in 0 until jobsAndStates.length) {

                        val jobAndState = jobsAndStates[index]

                        if (jobAndState.task.isActive) {
                            jobAndState.task.cancel()
                        }
                    }
                }
            }
        }
    }
}



// Calls onResult with the combined values once every job has reported a result
private fun <Value, Result> notifyIfReady(
    jobs: List<State<Value>>,
    onResult: (Result) -> Unit,
    combine: (List<Value>) -> Result,
) {

    // Proceeds only when no State is still waiting; for example, with three jobs, the third result
    // triggers the call. Any further result after that calls onResult again.
    if (!jobs.atLeastOne { it.isReady.not() }) {

        val values = DefaultEditableList<Value>().apply {

            for (index in 0 until jobs.length) {
                val job = jobs[index]
                try {
                    // Values are gathered in job order, and each stored nullable value is cast
                    // back to Value.
                    add(job.value as Value)
                } catch (skip: Skip) {}
            }

            freeze()
        }

        onResult(combine(values))
    }
}



fun <Value> Parallel(
    jobs: (
        (
            job: (
                (
                    onResult: (value: Value) -> Unit
                ) -> Task
            ) -> Unit
        ) -> Unit
    )
): ((List<Value>) -> Unit) -> Task {

    // Uses the identity combine, so the caller gets the list of values itself, in job order.
    return Parallel(jobs) { it }
}
