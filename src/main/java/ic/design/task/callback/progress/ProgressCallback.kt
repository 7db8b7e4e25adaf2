package ic.design.task.callback.progress

/**
 * Hears a job's progress.
 */
interface ProgressCallback <in Progress> {

	fun notifyProgress (progress: Progress)

}
