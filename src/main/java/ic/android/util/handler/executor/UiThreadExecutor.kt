package ic.android.util.handler.executor

import ic.android.util.handler.globalHandler
import ic.ifaces.action.Action
import ic.ifaces.executor.Executor
import ic.ifaces.stoppable.Stoppable
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

/**
 * Runs each action later on the UI thread. Stopping the returned Stoppable before then keeps the
 * action from running.
 */
object UiThreadExecutor : Executor {

	override fun execute (action: Action) : Stoppable {
		val mutex = Mutex()
		val isCanceled = Ref.BooleanRef()
		globalHandler.post {
			mutex.seize()
			val toRun = try {
				if (isCanceled.element) false
				else {
					isCanceled.element = true
					true
				}
			} finally {
				mutex.release()
			}
			if (toRun) action.run()
		}
		return UiThreadExecutorExecuteStoppable(mutex, isCanceled)
	}

}
