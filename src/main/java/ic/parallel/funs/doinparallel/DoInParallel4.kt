/*
 * Runs all four actions on separate pool threads while the caller only waits, then returns a
 * Tuple4 of their results. Each thread stores its Throwable in the shared error only while that is
 * still null. The stored error is rethrown after all four joins.
 */
package ic.parallel.funs.doinparallel

import ic.base.tuples.Tuple4
import ic.parallel.pool.GlobalThreadPool

fun <Result1, Result2, Result3, Result4> doInParallel(
	action1: () -> Result1,
	action2: () -> Result2,
	action3: () -> Result3,
	action4: () -> Result4
): Tuple4<Result1, Result2, Result3, Result4> {

	var result1: Result1? = null
	var result2: Result2? = null
	var result3: Result3? = null
	var result4: Result4? = null

	var error: Throwable? = null

	val t1 = GlobalThreadPool.newThread {
		try {
			result1 = action1()
		} catch (e: Throwable) {
			if (error == null) error = e
		}
	}

	val t2 = GlobalThreadPool.newThread {
		try {
			result2 = action2()
		} catch (e: Throwable) {
			if (error == null) error = e
		}
	}

	val t3 = GlobalThreadPool.newThread {
		try {
			result3 = action3()
		} catch (e: Throwable) {
			if (error == null) error = e
		}
	}

	val t4 = GlobalThreadPool.newThread {
		try {
			result4 = action4()
		} catch (e: Throwable) {
			if (error == null) error = e
		}
	}

	// All four joins complete before any error is rethrown, so no action is still running when
	// this returns or throws.
	t1.waitFor()
	t2.waitFor()
	t3.waitFor()
	t4.waitFor()

	error?.let { throw it }

	return Tuple4<Result1, Result2, Result3, Result4>(
		result1 as Result1,
		result2 as Result2,
		result3 as Result3,
		result4 as Result4
	)

}
