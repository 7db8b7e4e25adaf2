/*
 * Implements Mutex with a JVM ReentrantLock, so the thread holding it may seize it again.
 */
package ic.parallel.mutex

import java.util.concurrent.locks.ReentrantLock

class JvmMutex : Mutex {

	private val reentrantLock = ReentrantLock()

	override fun seize() {
		reentrantLock.lock()
	}

	override fun release() {
		reentrantLock.unlock()
	}

}
