/*
 * A one-argument getter whose result type is left open as Any?.
 */
package ic.ifaces.getter.getter1.untyped

interface UntypedGetter1 <in Arg> {

	fun get (arg: Arg): Any?

}
