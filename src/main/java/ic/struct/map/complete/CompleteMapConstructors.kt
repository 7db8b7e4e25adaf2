/*
 * Wraps a function as a CompleteMap whose get calls it for each key.
 */
package ic.struct.map.complete

fun <Key, Value> CompleteMap (keyToValue: (Key) -> Value) = object : CompleteMap<Key, Value> {

	override fun get (key: Key): Value = keyToValue(key)

}
