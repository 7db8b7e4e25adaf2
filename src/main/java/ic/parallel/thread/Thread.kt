package ic.parallel.thread

import ic.service.Service
import ic.service.ext.startNonBlocking
import ic.service.nonblockingstart.NonBlockingStartService

internal abstract class Thread : NonBlockingStartService(isReusable = false) {

	internal fun runBlocking() {
		try {
			toDoInBackground()
		} finally {
			notifyFinished()
		}
	}

	protected fun onInit() { (this as Service).startNonBlocking() }

	abstract fun isCurrentThread(): Boolean

	protected abstract fun toDoInBackground()

}
