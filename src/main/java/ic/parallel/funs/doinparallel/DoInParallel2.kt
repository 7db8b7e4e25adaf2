/*
 * Runs action2 on a pool thread and action1 on the caller, joins them and returns both results as
 * a pair. An exception from either side is stored in a shared error and rethrown after the join. A
 * StopThread in the caller first stops and joins the helper, then propagates.
 */
package ic.parallel.funs.doinparallel

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.impl.StopThread

fun <Result1, Result2> doInParallel (
	action1: () -> Result1,
	action2: () -> Result2
) : Pair<Result1, Result2> {

	var result1: Result1? = null
	var result2: Result2? = null
	var finished1 = false
	var finished2 = false

	var error: Throwable? = null

	val thread = GlobalThreadPool.newThread {
		try {
			result2 = action2()
			finished2 = true
		} catch (e: Exception) {
			error = e
		}
	}

	try {
		result1 = action1()
		finished1 = true
	} catch (e: Exception) {
		error = e
	} catch (e: StopThread) {
		try {
			thread.stopNonBlockingOrThrow()
		} catch (_: NotNeededException) {
			// action2 has already finished, so there is nothing to stop.
		}
		thread.waitFor()
		throw StopThread
	}

	thread.waitFor()

	error?.let { throw it }

	if (tier != Tier.Production) {
		// Outside production, an unset finish flag with no stored error throws AssertionError.
		if ((!finished1) || (!finished2)) throw AssertionError(null)
	}

	return result1 as Result1 to result2 as Result2

}
