package ic.struct.value.cached

/**
 * Calls init on the first read of value and keeps what it returned.
 */
inline fun <Value> CachedVal (crossinline init: () -> Value) : CachedVal<Value> = object : CachedVal<Value>() {
	override fun initValue() = init()
}
