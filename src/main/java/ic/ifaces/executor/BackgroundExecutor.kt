/*
 * Runs each action via GlobalThreadPool.newThread, returning the resulting Stoppable so the caller
 * can stop it.
 */
package ic.ifaces.executor

import ic.ifaces.action.Action
import ic.ifaces.stoppable.Stoppable
import ic.parallel.pool.GlobalThreadPool

object BackgroundExecutor: Executor {

	override fun execute(action: Action): Stoppable = GlobalThreadPool.newThread {
		action.run()
	}

}
