/*
 * Sets a value for the given argument; both type parameters are contravariant.
 */
package ic.ifaces.setter

interface Setter1 <in Value, in Arg> {

	fun set (arg: Arg, value: Value)

}
