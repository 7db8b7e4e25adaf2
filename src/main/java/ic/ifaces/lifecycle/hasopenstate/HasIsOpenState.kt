/*
 * Exposes through isOpen whether this object is currently open.
 */
package ic.ifaces.lifecycle.hasopenstate

interface HasIsOpenState {

	val isOpen: Boolean

}
