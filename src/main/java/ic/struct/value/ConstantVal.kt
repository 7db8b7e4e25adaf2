/*
 * Holds a fixed value, and instances with equal values compare equal.
 */
package ic.struct.value

data class ConstantVal <Value: Any?> (override val value: Value) : Val<Value>
