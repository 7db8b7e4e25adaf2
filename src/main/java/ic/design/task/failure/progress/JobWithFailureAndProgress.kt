package ic.design.task.failure.progress

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress

/**
 * Work that is started with an input and reports progress, then its output or its failure, to a
 * callback.
 */
interface JobWithFailureAndProgress <in Input, out Output, out Failure, out Progress> {

	/**
	 * Returns the task to cancel the work, or null when it already finished.
	 */
	fun start (input: Input, callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>): Task?

}
