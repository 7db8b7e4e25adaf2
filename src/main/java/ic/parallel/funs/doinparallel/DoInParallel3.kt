/*
 * Runs action2 and action3 on pool threads and action1 on the caller. It joins both threads and
 * returns a Triple. Any Throwable is stored in the shared error and rethrown after the joins.
 */
package ic.parallel.funs.doinparallel

import ic.base.throwables.NotNeededException
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.impl.StopThread

fun <Result1, Result2, Result3> doInParallel(
	action1: () -> Result1,
	action2: () -> Result2,
	action3: () -> Result3
): Triple<Result1, Result2, Result3> {

	var result1: Result1? = null
	var result2: Result2? = null
	var result3: Result3? = null

	var error: Throwable? = null

	val t1 = GlobalThreadPool.newThread {
		try {
			result2 = action2()
		} catch (e: Throwable) {
			error = e
		}
	}

	val t2 = GlobalThreadPool.newThread {
		try {
			result3 = action3()
		} catch (e: Throwable) {
			error = e
		}
	}

	try {
		result1 = action1()
	} catch (stop: StopThread) {
		try {
			t1.stopNonBlockingOrThrow()
		} catch (_: NotNeededException) {}
		try {
			t2.stopNonBlockingOrThrow()
		} catch (_: NotNeededException) {}
		throw stop
	} catch (e: Throwable) {
		error = e
		result1 = null
	}

	t1.waitFor()
	t2.waitFor()

	error?.let { throw it }

	return Triple<Result1, Result2, Result3>(
		result1 as Result1,
		result2 as Result2,
		result3 as Result3
	)

}
