package ic.ifaces.gettersetter.gettersetter1.ext

import ic.ifaces.gettersetter.gettersetter1.GetterSetter1

/**
 * @param orReplace will be run while holding [Mutable.mutex] if [this] is [Mutable]
 */
fun <Value, Arg> GetterSetter1<Value?, Arg>.get (
	key: Arg,
	orReplace: () -> Value
): Value {
	// orReplace runs only for a null value; a non-null result gets stored.
	return getAndReplace(key) { it ?: orReplace() }
}
