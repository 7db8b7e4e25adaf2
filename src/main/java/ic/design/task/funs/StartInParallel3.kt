/*
 * Runs three callback-based tasks at the same time and reports either all three outputs together
 * or only the first failure. Each overload keeps the task handles, success flags, outputs and a
 * finished flag as locals that its callbacks capture, and it changes them while holding one mutex.
 * Tasks start in the order 1, 2, 3 with the mutex held. A failure cancels and forgets the other
 * tasks. The user callbacks run after the mutex is released, with onFinish before onFailure or
 * onSuccess, and the returned task cancels whatever is still stored.
 */
package ic.design.task.funs

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailure
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex

/**
 * Starts each task through its own start function, which receives a callback that reports into the
 * shared locals. Failure types may differ per task, so each task has its own failure handler.
 */
fun <
	Output1 : Any,
	Output2 : Any,
	Output3 : Any,
	Failure1 : Any,
	Failure2 : Any,
	Failure3 : Any
>startInParallel (
	startTask1 : (JobCallbackWithFailureAndProgress <Output1, Failure1, Unit>) -> Task?,
	startTask2 : (JobCallbackWithFailureAndProgress <Output2, Failure2, Unit>) -> Task?,
	startTask3 : (JobCallbackWithFailureAndProgress <Output3, Failure3, Unit>) -> Task?,
	onFinish : () -> Unit,
	onFailure1 : (Failure1) -> Unit,
	onFailure2 : (Failure2) -> Unit,
	onFailure3 : (Failure3) -> Unit,
	onSuccess : (Output1, Output2, Output3) -> Unit
) : Task? {

	// The start sequence holds this mutex the whole time, so a callback that seizes it from
	// another thread waits until the handles are stored before it cancels or clears them.
	val mutex = Mutex()

	var task1 : Task? = null
	var task2 : Task? = null
	var task3 : Task? = null

	var isSuccess1 = false
	var isSuccess2 = false
	var isSuccess3 = false

	var output1 : Output1? = null
	var output2 : Output2? = null
	var output3 : Output3? = null

	// The first failure sets this flag. After that, later failures stay silent and tasks not yet
	// started are skipped.
	var isFinished = false

	mutex.seize()
	try {
		task1 = startTask1 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						// Only the first failure reports. A later failure, such as one from a task
						// this code just cancelled, finds isFinished already true and calls
						// nothing.
						isFirstFailure = !isFinished
						isFinished = true
						task1 = null
						// The other tasks are cancelled and every handle is cleared, so the
						// returned cancel task and the final null check find nothing left to stop.
						task2?.cancel()
						task2 = null
						task3?.cancel()
						task3 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						// User callbacks run outside the mutex: onFinish first, then the failure.
						onFinish()
						onFailure1(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output1 = output
						task1 = null
						isSuccess1 = true
						// Each success sets its own flag under the mutex, so only the callback
						// that arrives last sees both other flags true. For example, if the tasks
						// succeed in the order 2, 1, 3, only task 3's callback calls onSuccess.
						isAllSuccess = isSuccess2 && isSuccess3
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						// The outputs are non-null here because each flag is set only after its
						// output is stored.
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
		// If task 1 failed while it was starting, tasks 2 and 3 are never started.
		if (!isFinished) task2 = startTask2 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						isFirstFailure = !isFinished
						isFinished = true
						task2 = null
						task1?.cancel()
						task1 = null
						task3?.cancel()
						task3 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure2(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output2 = output
						task2 = null
						isSuccess2 = true
						isAllSuccess = isSuccess1 && isSuccess3
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
		// This is skipped when task 1 or task 2 has already reported a failure.
		if (!isFinished) task3 = startTask3 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						isFirstFailure = !isFinished
						isFinished = true
						task3 = null
						task1?.cancel()
						task1 = null
						task2?.cancel()
						task2 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure3(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output3 = output
						task3 = null
						isSuccess3 = true
						isAllSuccess = isSuccess1 && isSuccess2
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
	} finally {
		mutex.release()
	}
	// All handles are null when every task finished or failed during start, or when each start
	// function returned null. In that case there is nothing to cancel, so the result is null.
	return if (task1 == null && task2 == null && task3 == null) {
		null
	} else {
		// Cancels whichever of the three tasks are still running
		Task {
			// Holding the mutex keeps this cancellation from overlapping a callback that is
			// cancelling or clearing the same handles.
			mutex.seize()
			try {
				task1?.cancel()
				task2?.cancel()
				task3?.cancel()
			} finally {
				mutex.release()
			}
		}
	}
}



/**
 * Uses the same coordination as the overload above, but starts each job with its own input through
 * the job's start method.
 */
fun <
	Input1 : Any,
	Input2 : Any,
	Input3 : Any,
	Output1 : Any,
	Output2 : Any,
	Output3 : Any,
	Failure1 : Any,
	Failure2 : Any,
	Failure3 : Any,
>startInParallel (
	job1 : JobWithFailureAndProgress <Input1, Output1, Failure1, Unit>,
	job2 : JobWithFailureAndProgress <Input2, Output2, Failure2, Unit>,
	job3 : JobWithFailureAndProgress <Input3, Output3, Failure3, Unit>,
	input1 : Input1,
	input2 : Input2,
	input3 : Input3,
	onFinish : () -> Unit,
	onFailure1 : (Failure1) -> Unit,
	onFailure2 : (Failure2) -> Unit,
	onFailure3 : (Failure3) -> Unit,
	onSuccess : (Output1, Output2, Output3) -> Unit
) : Task? {

	// Guards the same shared locals as in the first overload and is held while all three jobs
	// start.
	val mutex = Mutex()

	var task1 : Task? = null
	var task2 : Task? = null
	var task3 : Task? = null

	var isSuccess1 = false
	var isSuccess2 = false
	var isSuccess3 = false

	var output1 : Output1? = null
	var output2 : Output2? = null
	var output3 : Output3? = null

	var isFinished = false

	mutex.seize()
	try {
		// Job 1 is always started. Its failure callback cancels jobs 2 and 3 only if their handles
		// are already stored.
		task1 = job1.start (
			input1,
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						// A job that fails after another job has already failed is ignored here.
						isFirstFailure = !isFinished
						isFinished = true
						task1 = null
						task2?.cancel()
						task2 = null
						task3?.cancel()
						task3 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure1(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output1 = output
						task1 = null
						isSuccess1 = true
						// True only for the job whose success arrives last.
						isAllSuccess = isSuccess2 && isSuccess3
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
		// Skipped when job 1 has already failed during its start.
		if (!isFinished) task2 = job2.start (
			input2,
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						isFirstFailure = !isFinished
						isFinished = true
						task2 = null
						task1?.cancel()
						task1 = null
						task3?.cancel()
						task3 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure2(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output2 = output
						task2 = null
						isSuccess2 = true
						isAllSuccess = isSuccess1 && isSuccess3
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
		// Skipped when job 1 or job 2 has already failed.
		if (!isFinished) task3 = job3.start (
			input3,
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						isFirstFailure = !isFinished
						isFinished = true
						task3 = null
						task1?.cancel()
						task1 = null
						task2?.cancel()
						task2 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure3(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output3 = output
						task3 = null
						isSuccess3 = true
						isAllSuccess = isSuccess1 && isSuccess2
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
	} finally {
		mutex.release()
	}
	// Null means no job handle remains. For example, this happens when all three jobs succeeded
	// during their start calls.
	return if (task1 == null && task2 == null && task3 == null) {
		null
	} else {
		// Cancels whichever of the three tasks are still running
		Task {
			// Cancels only the handles that are still stored; finished or failed jobs have already
			// cleared theirs.
			mutex.seize()
			try {
				task1?.cancel()
				task2?.cancel()
				task3?.cancel()
			} finally {
				mutex.release()
			}
		}
	}
}



/**
 * One failure type and one onFailure handler serve all three tasks. Otherwise the flow matches the
 * first overload.
 */
fun <
	Output1 : Any,
	Output2 : Any,
	Output3 : Any,
	Failure : Any
>startInParallel (
	startTask1 : (JobCallbackWithFailureAndProgress <Output1, Failure, Unit>) -> Task?,
	startTask2 : (JobCallbackWithFailureAndProgress <Output2, Failure, Unit>) -> Task?,
	startTask3 : (JobCallbackWithFailureAndProgress <Output3, Failure, Unit>) -> Task?,
	onFinish : () -> Unit,
	onFailure : (Failure) -> Unit,
	onSuccess : (Output1, Output2, Output3) -> Unit
) : Task? {

	val mutex = Mutex()

	var task1 : Task? = null
	var task2 : Task? = null
	var task3 : Task? = null

	var isSuccess1 = false
	var isSuccess2 = false
	var isSuccess3 = false

	var output1 : Output1? = null
	var output2 : Output2? = null
	var output3 : Output3? = null

	var isFinished = false

	// Holding the mutex here makes callbacks from other threads wait until every started task is
	// recorded.
	mutex.seize()
	try {
		task1 = startTask1 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						// Whichever task fails first decides the single onFailure call; later
						// failures are dropped.
						isFirstFailure = !isFinished
						isFinished = true
						task1 = null
						task2?.cancel()
						task2 = null
						task3?.cancel()
						task3 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						// The handler does not say which task failed, because all three report
						// through it.
						onFailure(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output1 = output
						task1 = null
						isSuccess1 = true
						// The success flags are read under the mutex, so exactly one of the three
						// success callbacks sees all of them set.
						isAllSuccess = isSuccess2 && isSuccess3
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
		// Not started if task 1 already failed.
		if (!isFinished) task2 = startTask2 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						isFirstFailure = !isFinished
						isFinished = true
						task2 = null
						task1?.cancel()
						task1 = null
						task3?.cancel()
						task3 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output2 = output
						task2 = null
						isSuccess2 = true
						isAllSuccess = isSuccess1 && isSuccess3
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
		// Not started if task 1 or task 2 already failed.
		if (!isFinished) task3 = startTask3 (
			JobCallbackWithFailure(
				onFailure = { failure ->
					val isFirstFailure : Boolean
					mutex.seize()
					try {
						isFirstFailure = !isFinished
						isFinished = true
						task3 = null
						task1?.cancel()
						task1 = null
						task2?.cancel()
						task2 = null
					} finally {
						mutex.release()
					}
					if (isFirstFailure) {
						onFinish()
						onFailure(failure)
					}
				},
				onSuccess = { output ->
					val isAllSuccess : Boolean
					mutex.seize()
					try {
						output3 = output
						task3 = null
						isSuccess3 = true
						isAllSuccess = isSuccess1 && isSuccess2
					} finally {
						mutex.release()
					}
					if (isAllSuccess) {
						onFinish()
						onSuccess(output1!!, output2!!, output3!!)
					}
				}
			)
		)
	} finally {
		mutex.release()
	}
	// Returns null when no task handle remains to cancel.
	return if (task1 == null && task2 == null && task3 == null) {
		null
	} else {
		// Cancels whichever of the three tasks are still running
		Task {
			// Takes the mutex so cancellation does not overlap a callback that is clearing the
			// same handles.
			mutex.seize()
			try {
				task1?.cancel()
				task2?.cancel()
				task3?.cancel()
			} finally {
				mutex.release()
			}
		}
	}
}
