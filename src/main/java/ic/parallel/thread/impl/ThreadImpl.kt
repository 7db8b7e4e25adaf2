/*
 * An abstract backend that a Thread hands its start, stop, wait and current-thread checks to.
 */
package ic.parallel.thread.impl

import ic.parallel.thread.Thread

internal abstract class ThreadImpl (protected val thread: Thread) {

	abstract fun startNonBlocking()

	abstract fun stopNonBlocking()
	abstract fun waitFor()

	abstract fun isCurrentThread(): Boolean

}
