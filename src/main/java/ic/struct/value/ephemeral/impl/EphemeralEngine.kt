/*
 * Soft and Weak get their holders from this engine through the platform.
 */
package ic.struct.value.ephemeral.impl

import ic.struct.value.ephemeral.Ephemeral

interface EphemeralEngine {

	fun <Value: Any> createSoft (value: Value): Ephemeral<Value>

	fun <Value: Any> createWeak (value: Value): Ephemeral<Value>

}
