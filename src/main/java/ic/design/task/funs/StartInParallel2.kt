/*
 * Runs two jobs at once and merges their results into one report. Once both succeed, onFinish runs
 * and then onSuccess gets both outputs; when either fails first, its job's failure callback runs
 * after onFinish and the other job is cancelled. The flags, outputs and task handles are changed
 * only while one Mutex is held, and the user callbacks run after it is released. Each overload
 * returns a Task that cancels whichever jobs are still running, or null.
 */
package ic.design.task.funs

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailure
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex

fun <Input1, Input2, Output1, Output2, Failure1, Failure2> startInParallel (

	job1: JobWithFailureAndProgress<Input1, Output1, Failure1, Unit>,
	job2: JobWithFailureAndProgress<Input2, Output2, Failure2, Unit>,
	input1: Input1,
	input2: Input2,

	onFinish: () -> Unit,
	onFailure1: (Failure1) -> Unit,
	onFailure2: (Failure2) -> Unit,
	onSuccess: (Output1, Output2) -> Unit

) : Task? {

	// Guards task1, task2, done1, done2, failed, output1 and output2, which both jobs' callbacks
	// and the returned Task share.
	val mutex = Mutex()

	var task1: Task? = null
	var task2: Task? = null

	var done1 = false
	var done2 = false
	// Set by the first failure; later failures see it and report nothing, so only one failure
	// callback and one onFinish can run.
	var failed = false

	var output1: Output1? = null
	var output2: Output2? = null

	// A critical code block:
	//----------------------------------------------------------------------------------------------
	mutex.seize()
	// Both jobs start while the mutex is held, so callbacks arriving on other threads wait until
	// task1 and task2 are assigned.
	try {

		task1 = job1.start (
			input1,
			JobCallbackWithFailure(
				onFailure = { failure ->
					// A failure of one job cancels the other one
					mutex.seize()
					val isFirstFailure = try {
						val isFirst = !failed
						failed = true
						task1 = null
						// Cancels the other job because the combined result is already a failure;
						// task2 is still null if job2 has not been started.
						task2?.cancel()
						task2 = null
						isFirst
					} finally { mutex.release() }
					if (isFirstFailure) {
						// onFinish runs before the result callback, after the mutex is released.
						onFinish()
						onFailure1(failure)
					}
				},
				onSuccess = { output ->
					mutex.seize()
					val isBothDone = try {
						output1 = output
						task1 = null
						done1 = true
						// True only for the job that finishes second, e.g. if job2 succeeds first
						// it sees false, and job1 then sees true and reports both outputs.
						done2
					} finally { mutex.release() }
					// The last finished job reports both outputs
					if (isBothDone) {
						onFinish()
						onSuccess(output1 as Output1, output2 as Output2)
					}
				}
			)
		)

		// job2 is not started if job1 has already reported a failure.
		if (!failed) task2 = job2.start (
			input2,
			JobCallbackWithFailure(
				onFailure = { failure ->
					// A failure of one job cancels the other one
					mutex.seize()
					val isFirstFailure = try {
						val isFirst = !failed
						failed = true
						task2 = null
						// If job1 already succeeded, task1 is null here and its output is dropped;
						// the failure is reported instead of onSuccess.
						task1?.cancel()
						task1 = null
						isFirst
					} finally { mutex.release() }
					if (isFirstFailure) {
						onFinish()
						onFailure2(failure)
					}
				},
				onSuccess = { output ->
					mutex.seize()
					val isBothDone = try {
						output2 = output
						task2 = null
						done2 = true
						done1
					} finally { mutex.release() }
					// The last finished job reports both outputs
					if (isBothDone) {
						onFinish()
						onSuccess(output1 as Output1, output2 as Output2)
					}
				}
			)
		)

	} finally { mutex.release() }
	//----------------------------------------------------------------------------------------------

	return if (task1 == null && task2 == null) null else Task {
		// Cancels both tasks
		mutex.seize()
		try {
			// Reads the current handles under the mutex; a job that has finished or failed has
			// already set its handle to null and is not cancelled.
			task1?.cancel()
			task2?.cancel()
		} finally { mutex.release() }
	}
}




/**
 * Same protocol as the job-based overload, but each job is started by a caller lambda that
 * receives the callback and returns its Task or null.
 */
fun <Output1, Output2, Failure1, Failure2> startInParallel (

	startTask1: (JobCallbackWithFailureAndProgress<Output1, Failure1, Unit>) -> Task?,
	startTask2: (JobCallbackWithFailureAndProgress<Output2, Failure2, Unit>) -> Task?,

	onFinish: () -> Unit,
	onFailure1: (Failure1) -> Unit,
	onFailure2: (Failure2) -> Unit,
	onSuccess: (Output1, Output2) -> Unit

) : Task? {

	val mutex = Mutex()

	var task1: Task? = null
	var task2: Task? = null

	var done1 = false
	var done2 = false
	var failed = false

	var output1: Output1? = null
	var output2: Output2? = null

	// A critical code block:
	//----------------------------------------------------------------------------------------------
	mutex.seize()
	try {

		task1 = startTask1 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					// A failure of one job cancels the other one
					mutex.seize()
					val isFirstFailure = try {
						val isFirst = !failed
						failed = true
						task1 = null
						task2?.cancel()
						task2 = null
						isFirst
					} finally { mutex.release() }
					if (isFirstFailure) {
						onFinish()
						onFailure1(failure)
					}
				},
				onSuccess = { output ->
					mutex.seize()
					val isBothDone = try {
						output1 = output
						task1 = null
						done1 = true
						done2
					} finally { mutex.release() }
					// The last finished job reports both outputs
					if (isBothDone) {
						onFinish()
						onSuccess(output1 as Output1, output2 as Output2)
					}
				}
			)
		)

		if (!failed) task2 = startTask2 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					// A failure of one job cancels the other one
					mutex.seize()
					val isFirstFailure = try {
						val isFirst = !failed
						failed = true
						task2 = null
						task1?.cancel()
						task1 = null
						isFirst
					} finally { mutex.release() }
					if (isFirstFailure) {
						onFinish()
						onFailure2(failure)
					}
				},
				onSuccess = { output ->
					mutex.seize()
					val isBothDone = try {
						output2 = output
						task2 = null
						done2 = true
						done1
					} finally { mutex.release() }
					// The last finished job reports both outputs
					if (isBothDone) {
						onFinish()
						onSuccess(output1 as Output1, output2 as Output2)
					}
				}
			)
		)

	} finally { mutex.release() }
	//----------------------------------------------------------------------------------------------

	return if (task1 == null && task2 == null) null else Task {
		// Cancels both tasks
		mutex.seize()
		try {
			task1?.cancel()
			task2?.cancel()
		} finally { mutex.release() }
	}
}




/**
 * For two jobs sharing one failure type: both failures go to the same onFailure, which still runs
 * at most once.
 */
fun <Output1, Output2, Failure> startInParallel (

	startTask1: (JobCallbackWithFailureAndProgress<Output1, Failure, Unit>) -> Task?,
	startTask2: (JobCallbackWithFailureAndProgress<Output2, Failure, Unit>) -> Task?,

	onFinish: () -> Unit,
	onFailure: (Failure) -> Unit,
	onSuccess: (Output1, Output2) -> Unit

) : Task? {

	return startInParallel(
		startTask1 = startTask1,
		startTask2 = startTask2,
		onFinish = onFinish,
		onFailure1 = onFailure,
		onFailure2 = onFailure,
		onSuccess = onSuccess
	)
}
