package ic.struct.value.cached

/**
 * Builds the value on the first read and keeps it.
 */
fun <Value> Cached (initValue: () -> Value) : Cached<Value, Unit> = Cached({ }) { initValue() }
