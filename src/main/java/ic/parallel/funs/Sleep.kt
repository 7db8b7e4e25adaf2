package ic.parallel.funs

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * Blocks the current thread; an interrupt ends the wait with StopThread.
 */
fun sleep (durationMs: Long) = (AndroidBasePlatform as BasePlatform).parallelEngine.sleep(durationMs)
