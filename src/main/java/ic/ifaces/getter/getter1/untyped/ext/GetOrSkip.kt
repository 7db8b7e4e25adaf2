/*
 * Reads an untyped getter, casting the result to the caller's Value type and throwing Skip when it
 * is null.
 */
package ic.ifaces.getter.getter1.untyped.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.getter.getter1.untyped.UntypedGetter1

@Skippable
@Suppress("UNCHECKED_CAST")
@Throws(Skip::class)
inline fun <Value, Arg> UntypedGetter1<Arg>.getOrSkip(arg: Arg): Value {
	return get(arg) as Value? ?: throw Skip.instance
}
