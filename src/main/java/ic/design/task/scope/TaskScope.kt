package ic.design.task.scope

import ic.ifaces.cancelable.Cancelable

/**
 * Keeps the tasks started on its behalf, so they can be cancelled together when it closes.
 */
interface TaskScope {

	val isOpen: Boolean

	fun notifyTaskStarted (task: Cancelable)

	fun notifyTaskFinished (task: Cancelable)

	fun cancelTasks()

}
