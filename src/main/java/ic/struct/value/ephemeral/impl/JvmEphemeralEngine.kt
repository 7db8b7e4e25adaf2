/*
 * Hands each value to a new JvmSoftReference or JvmWeakReference holder.
 */
package ic.struct.value.ephemeral.impl

object JvmEphemeralEngine : EphemeralEngine {

	override fun <Value: Any> createSoft (value: Value) = JvmSoftReference(value)

	override fun <Value: Any> createWeak (value: Value) = JvmWeakReference(value)

}
