/*
 * Maps the device's active connection to a NetworkType and reports connectivity changes to a
 * callback through a broadcast receiver. listenNetworkAvailability records the current type,
 * reports it at once if asked, and then registers a receiver for connectivity broadcasts. The
 * returned Task removes that receiver.
 */
package ic.network.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import ic.android.app.thisApp
import ic.design.task.Task
import ic.network.avail.NetworkAvailabilityCallback
import ic.network.avail.NetworkType

object AndroidNetworkEngine : JvmNetworkEngine() {

	/**
	 * A missing connectivity service or no active network gives null, which means no connection.
	 * Any connection type other than Wi-Fi or mobile is reported as Wired.
	 */
	override val networkType: NetworkType? get() {
		val connectivityManager = thisApp.getSystemService(Context.CONNECTIVITY_SERVICE) ?: return null
		val networkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo ?: return null
		return when (networkInfo.type) {
			ConnectivityManager.TYPE_WIFI -> NetworkType.WiFi
			ConnectivityManager.TYPE_MOBILE -> NetworkType.Mobile
			else -> NetworkType.Wired
		}
	}

	override fun listenNetworkAvailability (
		toCallAtOnce: Boolean,
		callback: NetworkAvailabilityCallback
	): Task {

		// The receiver below captures this variable and overwrites it on each reported change. Its
		// first value is the baseline for comparison whether or not it was reported at once.
		var wasNetworkType: NetworkType? = networkType

		if (toCallAtOnce) {
			val networkType = wasNetworkType
			when (networkType) {
				null -> callback.onConnectionLost()
				else -> callback.onConnectionEstablished(networkType)
			}
		}

		// Reports only changes relative to the last known network type
		val receiver = object : BroadcastReceiver() {
			override fun onReceive (context: Context, intent: Intent) {
				val newNetworkType = networkType
				if (newNetworkType == wasNetworkType) return
				wasNetworkType = newNetworkType
				when (newNetworkType) {
					null -> callback.onConnectionLost()
					else -> callback.onConnectionEstablished(newNetworkType)
				}
			}
		}

		val intentFilter = IntentFilter()
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
		thisApp.registerReceiver(receiver, intentFilter)

		return object : Task {
			override val isActive get() = true
			// After unregistering, no further callbacks fire for this listener.
			override fun cancel () = thisApp.unregisterReceiver(receiver)
		}
	}

}
