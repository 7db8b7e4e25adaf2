package ic.design.task.executor

import ic.ifaces.executor.Executor

/**
 * The input of a job that runs on an executor and calls back on another.
 */
class ExecutorJobInput <out Input> (

	val input: Input,

	val executor: Executor,

	val callbackExecutor: Executor

)
