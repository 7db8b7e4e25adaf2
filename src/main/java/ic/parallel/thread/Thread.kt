package ic.parallel.thread

import ic.parallel.thread.impl.JvmThreadImplementation
import ic.parallel.thread.impl.ThreadImpl
import ic.service.Service
import ic.service.ext.startNonBlocking
import ic.service.nonblockingstart.NonBlockingStartService

abstract class Thread : NonBlockingStartService(isReusable = false) {

	/**
	 * Runs this thread's work on a thread of its own. Subclasses that run it elsewhere override
	 * the start, stop and wait members instead, and this is never created.
	 */
	private val impl: ThreadImpl by lazy { JvmThreadImplementation(this) }

	internal fun runBlocking() {
		try {
			toDoInBackground()
		} finally {
			notifyFinished()
		}
	}

	protected fun onInit() { (this as Service).startNonBlocking() }

	open val isCurrentThread: Boolean get() = impl.isCurrentThread()

	override fun implStartNonBlocking() = impl.startNonBlocking()

	override fun implStopNonBlocking() = impl.stopNonBlocking()

	override fun implWaitFor() = impl.waitFor()

	protected abstract fun toDoInBackground()

}
