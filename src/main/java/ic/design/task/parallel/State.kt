/*
 * Per-job record used by Parallel: the job itself, its started task (inactive until started), its
 * last result and whether it has reported.
 */
package ic.design.task.parallel

import ic.design.task.Task

internal class State<Item> (
    val job: (
        (
            onResult: (result: Item) -> Unit
        ) -> Task
    )
) {

    var isReady = false

    var value: Item? = null

    var task: Task = Task.Inactive
}
