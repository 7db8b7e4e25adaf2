/*
 * A network engine whose HTTP client is always JvmHttpClient; subclasses supply the network type
 * and availability listening.
 */
package ic.network.impl

import ic.network.http.impl.JvmHttpClient

abstract class JvmNetworkEngine : NetworkEngine {

	override val httpClient get() = JvmHttpClient

}
