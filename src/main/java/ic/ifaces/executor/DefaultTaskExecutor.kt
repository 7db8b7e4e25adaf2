package ic.ifaces.executor

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * The platform's executor for tasks (a background thread unless the engine says otherwise).
 */
val defaultTaskExecutor: Executor get() = (AndroidBasePlatform as BasePlatform).parallelEngine.defaultTaskExecutor
