/*
 * Receives connection changes: the network type when a connection comes up, and its loss.
 */
package ic.network.avail

interface NetworkAvailabilityCallback {

	fun onConnectionEstablished (networkType: NetworkType)

	fun onConnectionLost()

}
