/*
 * Runs five actions with different result types on pool threads at once and returns their results
 * as a Tuple5 in argument order. Each thread writes only its own result variable, and may record
 * the first failure in the shared thrown variable. The five threads are waited for in turn before
 * that variable is checked and rethrown.
 */
package ic.parallel.funs.doinparallel

import ic.base.tuples.Tuple5
import ic.parallel.pool.GlobalThreadPool

fun <Result1, Result2, Result3, Result4, Result5> doInParallel(
	action1: () -> Result1,
	action2: () -> Result2,
	action3: () -> Result3,
	action4: () -> Result4,
	action5: () -> Result5
) : Tuple5<Result1, Result2, Result3, Result4, Result5> {

	var result1: Result1? = null
	var result2: Result2? = null
	var result3: Result3? = null
	var result4: Result4? = null
	var result5: Result5? = null

	var thrown: Throwable? = null

	val thread1 = GlobalThreadPool.newThread {
		try {
			result1 = action1()
		} catch (e: Throwable) {
			if (thrown == null) {
				thrown = e
			}
		}
	}
	val thread2 = GlobalThreadPool.newThread {
		try {
			result2 = action2()
		} catch (e: Throwable) {
			if (thrown == null) {
				thrown = e
			}
		}
	}
	val thread3 = GlobalThreadPool.newThread {
		try {
			result3 = action3()
		} catch (e: Throwable) {
			if (thrown == null) {
				thrown = e
			}
		}
	}
	val thread4 = GlobalThreadPool.newThread {
		try {
			result4 = action4()
		} catch (e: Throwable) {
			if (thrown == null) {
				thrown = e
			}
		}
	}
	val thread5 = GlobalThreadPool.newThread {
		try {
			result5 = action5()
		} catch (e: Throwable) {
			if (thrown == null) {
				thrown = e
			}
		}
	}

	thread1.waitFor()
	thread2.waitFor()
	thread3.waitFor()
	thread4.waitFor()
	thread5.waitFor()

	if (thrown != null) throw thrown!!

	// The casts are needed because the holders are declared nullable; a null result from an action
	// passes through unchanged when its result type allows null.
	@Suppress("UNCHECKED_CAST")
	return Tuple5(
		result1 as Result1,
		result2 as Result2,
		result3 as Result3,
		result4 as Result4,
		result5 as Result5
	)
}
