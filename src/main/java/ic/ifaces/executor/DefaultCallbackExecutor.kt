package ic.ifaces.executor

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * The platform's executor for callbacks (the UI thread on Android).
 */
val defaultCallbackExecutor: Executor get() = (AndroidBasePlatform as BasePlatform).parallelEngine.defaultCallbackExecutor
