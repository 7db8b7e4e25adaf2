/*
 * An action taking one argument; in lets Action1<Any?> accept every type.
 */
package ic.ifaces.action.action1

interface Action1 <in Arg> {

	fun run (arg: Arg)

}
