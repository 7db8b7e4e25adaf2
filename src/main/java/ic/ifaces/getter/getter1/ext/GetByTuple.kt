/*
 * Lets getters keyed by a Pair or Triple be called with separate arguments, packing them into the
 * tuple first.
 */
package ic.ifaces.getter.getter1.ext

import ic.ifaces.getter.getter1.Getter1
import kotlin.Pair
import kotlin.Triple

fun <Value, Arg1, Arg2> Getter1<Value, Pair<Arg1, Arg2>>.get (
	arg1: Arg1,
	arg2: Arg2
): Value {
	return get(arg1 to arg2)
}

fun <Value, Arg1, Arg2, Arg3> Getter1<Value, Triple<Arg1, Arg2, Arg3>>.get (
	arg1: Arg1,
	arg2: Arg2,
	arg3: Arg3
): Value {
	return get(Triple(arg1, arg2, arg3))
}
