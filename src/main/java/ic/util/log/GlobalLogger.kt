package ic.util.log

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * The platform's logger, read on each access.
 */
val globalLogger: Logger get() = (AndroidBasePlatform as BasePlatform).globalLogger
