package ic.parallel.mutex.ext

import ic.parallel.mutex.Mutex

/**
 * Runs [action] holding this mutex, and releases it however [action] ends.
 */
inline fun <Result> Mutex.synchronized (action: () -> Result): Result {
	seize()
	try {
		return action()
	} finally {
		release()
	}
}
