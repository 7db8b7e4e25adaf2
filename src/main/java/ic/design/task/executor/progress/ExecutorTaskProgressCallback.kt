package ic.design.task.executor.progress

import ic.design.task.callback.progress.ProgressCallback
import ic.ifaces.action.Action
import ic.ifaces.executor.Executor
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

/**
 * Hands each progress to onProgress on the callback executor, unless progress is disabled or the
 * task was cancelled by then.
 */
class ExecutorTaskProgressCallback <Progress> (

	private val isProgressEnabled: () -> Boolean,

	private val callbackExecutor: Executor,

	private val mutex: Mutex,

	private val isCanceled: Ref.BooleanRef,

	private val onProgress: (Progress) -> Unit

) : ProgressCallback<Progress> {

	override fun notifyProgress (progress: Progress) {
		if (!isProgressEnabled()) return
		callbackExecutor.execute(
			Action {
				mutex.seize()
				val isCanceled = try { this.isCanceled.element } finally { mutex.release() }
				if (!isCanceled) onProgress(progress)
			}
		)
	}

}
