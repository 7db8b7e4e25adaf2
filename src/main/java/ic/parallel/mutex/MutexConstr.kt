package ic.parallel.mutex

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * A new mutex of the platform's kind.
 */
fun Mutex() : Mutex = (AndroidBasePlatform as BasePlatform).parallelEngine.createMutex()
