package ic.struct.value.cached

import ic.struct.value.Val

/**
 * Keeps the value built for the last key: it is built again only when getKey gives a key not
 * equal to the one it was built for.
 */
class Cached <Value, Key> (

	private val getKey: () -> Key,

	private val initValue: (Key) -> Value

) : Val<Value> {

	private var isInitialized = false
	private var lastKey: Key? = null
	private var valueField: Value? = null

	@Suppress("UNCHECKED_CAST")
	override val value: Value get() {
		val key = getKey()
		if (!isInitialized || key != lastKey) {
			valueField = initValue(key)
			lastKey = key
			isInitialized = true
		}
		return valueField as Value
	}

}
