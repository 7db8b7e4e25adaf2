/*
 * Offers pause to halt its work and resume to continue it.
 */
package ic.ifaces.pausable

interface Pausable {

	fun pause()

	fun resume()

}
