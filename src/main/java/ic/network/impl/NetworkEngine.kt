package ic.network.impl

import ic.design.task.Task
import ic.network.avail.NetworkAvailabilityCallback
import ic.network.avail.NetworkType
import ic.network.http.impl.HttpClient

interface NetworkEngine {

	val httpClient: HttpClient

	/**
	 * The kind of the active network, or null when there is none.
	 */
	val networkType: NetworkType?

	/**
	 * Reports each change of [networkType] to the callback until the returned task is cancelled.
	 */
	fun listenNetworkAvailability (toCallAtOnce: Boolean, callback: NetworkAvailabilityCallback): Task

}
