/*
 * Gets a value from one argument; out and in give variance.
 */
package ic.ifaces.getter.getter1

interface Getter1 <out Value, in Arg> {

	fun get (arg: Arg): Value

}
