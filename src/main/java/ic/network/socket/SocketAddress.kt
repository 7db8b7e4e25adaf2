/*
 * Pairs a host with a port to identify a socket endpoint.
 */
package ic.network.socket

import ic.math.annotations.BetweenInt

data class SocketAddress (
	val host: String,
	@BetweenInt(0, 65537) val port: Int
)
