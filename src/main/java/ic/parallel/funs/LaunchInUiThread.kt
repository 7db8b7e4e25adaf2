package ic.parallel.funs

import ic.design.task.Task

/**
 * Runs the action on the UI thread soon; the returned task cancels it until it runs.
 */
fun launchInUiThread (action: () -> Unit) : Task = doInUiThread(action)
