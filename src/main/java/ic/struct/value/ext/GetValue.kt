package ic.struct.value.ext

import kotlin.reflect.KProperty

/**
 * Lets a plain getter back a delegated property, calling it on every read.
 */
operator fun <Value> (() -> Value).getValue (thisRef: Any?, property: KProperty<*>): Value = this()
