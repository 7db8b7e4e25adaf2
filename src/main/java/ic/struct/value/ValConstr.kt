/*
 * Builds a Val either around a fixed value or around a function that is called on every read.
 */
package ic.struct.value

inline fun <Value: Any?> Val (value: Value) : Val<Value> = ConstantVal(value)

inline fun <Value: Any?> Val (noinline getValue: () -> Value) = object : Val<Value> {
    override val value get() = getValue()
}
