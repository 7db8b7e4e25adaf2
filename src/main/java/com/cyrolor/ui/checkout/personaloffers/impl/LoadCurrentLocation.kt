/*
 * Wraps getCurrentLocation as a no-argument function object that returns a PribeTorLocation.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.io.location.getCurrentLocation
import com.cyrolor.model.location.PribeTorLocation

internal object LoadCurrentLocation : () -> PribeTorLocation {
	override fun invoke() = getCurrentLocation()
}
