package ic.design.task.scope

import ic.ifaces.lifecycle.closeable.Closeable

/**
 * Open from creation until [close], which cancels the tasks still registered.
 */
open class CloseableTaskScope : BaseTaskScope(), Closeable {

	@Volatile
	final override var isOpen: Boolean = true
		private set

	override fun close() {
		isOpen = false
		cancelTasks()
	}

}
