/*
 * Property forms of the two location getters; each read calls the getter again and may block.
 */
package com.cyrolor.io.location

import com.cyrolor.model.location.PribeTorLocation

import ic.base.annotations.Blocking

val currentLocation: PribeTorLocation @Blocking get() = getCurrentLocation()

@Suppress("DEPRECATION")
val currentLocationOld: PribeTorLocation @Blocking get() = getCurrentLocationOld()
