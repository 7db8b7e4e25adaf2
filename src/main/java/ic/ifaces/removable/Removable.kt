/*
 * An object that takes itself away with a remove call.
 */
package ic.ifaces.removable

interface Removable {

	fun remove()

}
