package ic.design.task.executor.progress

import ic.design.task.callback.progress.ProgressCallback
import ic.ifaces.action.Action
import ic.ifaces.executor.Executor
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

/**
 * The work of an executor task: runs toRun, then hands its result (or what it threw) to the
 * callback executor, where onFinish and then onSuccess or onThrown run. Nothing is handed over
 * once the task is cancelled; isDispatched is set when the outcome is handed over.
 */
class ExecutorTaskAction <Result, Progress> (

	private val toRun: (progressCallback: ProgressCallback<Progress>) -> Result,

	private val progressCallback: ProgressCallback<Progress>,

	private val callbackExecutor: Executor,

	private val mutex: Mutex,

	private val isCanceled: Ref.BooleanRef,

	private val isDispatched: Ref.BooleanRef,

	private val onFinish: () -> Unit,

	private val onThrown: (throwable: Throwable) -> Unit,

	private val onSuccess: (Result) -> Unit

) : Action {

	override fun run() {
		val result = try {
			toRun(progressCallback)
		} catch (throwable: Throwable) {
			dispatch {
				onFinish()
				onThrown(throwable)
			}
			return
		}
		dispatch {
			onFinish()
			onSuccess(result)
		}
	}

	private fun dispatch (deliver: () -> Unit) {
		mutex.seize()
		try {
			if (isCanceled.element) return
			isDispatched.element = true
		} finally {
			mutex.release()
		}
		callbackExecutor.execute(
			Action {
				mutex.seize()
				val isCanceled = try { this.isCanceled.element } finally { mutex.release() }
				if (!isCanceled) deliver()
			}
		)
	}

}
