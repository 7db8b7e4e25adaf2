/*
 * An object whose work can be stopped through one cancel call.
 */
package ic.ifaces.cancelable

interface Cancelable {

	fun cancel()

}
