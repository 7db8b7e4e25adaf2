/*
 * Cancelable job reporting whether it still runs; Inactive never runs.
 */
package ic.design.task

import ic.ifaces.cancelable.Cancelable

interface Task: Cancelable {

	val isActive: Boolean

	object Inactive: Task {

		override val isActive get() = false

		override fun cancel() {}

	}

}
