/*
 * An object whose contents can be cleared in one empty call.
 */
package ic.ifaces.emptiable

interface Emptiable {

	fun empty()

}
