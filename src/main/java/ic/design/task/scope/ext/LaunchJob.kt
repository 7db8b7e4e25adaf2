/*
 * Creates and registers a cancelable job only while this scope is open; a null job registers
 * nothing.
 */
package ic.design.task.scope.ext

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable

fun TaskScope.launchJob (createTask: () -> Cancelable?) {
	if (isOpen) {
		val task = createTask()
		if (task != null) notifyTaskStarted(task)
	}
}
