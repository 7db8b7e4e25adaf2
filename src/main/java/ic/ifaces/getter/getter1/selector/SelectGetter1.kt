/*
 * A one-argument getter that throws NotSupportedException for arguments it cannot handle.
 */
package ic.ifaces.getter.getter1.selector

import ic.base.throwables.NotSupportedException

interface SelectGetter1 <out Value, in Arg> {

	@Throws(NotSupportedException::class)
	fun getOrThrowNotSupported (arg: Arg): Value

}
