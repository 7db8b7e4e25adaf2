/*
 * Reverses startListenLocation: clears the flag, cancels a registration that is still pending, and
 * removes any registered listener.
 */
package ic.android.ui.activity.impl.location

import ic.android.ui.activity.impl.ActivityImpl

internal fun ActivityImpl.stopListenLocation() {

    if (isListeningLocation) {

        isListeningLocation = false

        delayedListenLocationTask?.let { delayedTask ->
            delayedTask.cancel()
            delayedListenLocationTask = null
        }

        locationListener?.let { listener ->
            try {
                locationManager.removeUpdates(listener)
            }
            catch (t: Throwable) {}
            locationListener = null
        }

    }

}
