package ic.struct.value.ephemeral

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * Kept while memory allows.
 */
fun <Value: Any> Soft (value: Value) : Ephemeral<Value> = (AndroidBasePlatform as BasePlatform).ephemeralEngine.createSoft(value)
