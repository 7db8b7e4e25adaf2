package ic.struct.value.ephemeral

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform

/**
 * Kept only while something else holds the value.
 */
fun <Value: Any> Weak (value: Value) : Ephemeral<Value> = (AndroidBasePlatform as BasePlatform).ephemeralEngine.createWeak(value)
