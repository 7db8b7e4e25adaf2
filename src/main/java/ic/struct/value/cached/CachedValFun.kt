package ic.struct.value.cached

/**
 * Lower-case form of the CachedVal constructor, for delegated properties.
 */
inline fun <Value> cachedVal (crossinline initValue: () -> Value) : CachedVal<Value> = CachedVal(initValue)
