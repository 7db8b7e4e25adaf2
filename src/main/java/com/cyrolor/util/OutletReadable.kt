package com.cyrolor.util

import com.cyrolor.R
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import ic.android.storage.res.getResString
import pribetor.outlets.model.ext.address

/** The outlet's address as the screens show it. */
val Outlet.readable get() = address

/** A location as the address rows show it: an outlet's address, or the chosen city; null for another kind. */
val PribeTorLocation.readable: String? get() = when (this) {
	is Outlet -> readable
	is OldCity -> getResString(R.string.yourCity) + ": " + nameLocalized
	else -> null
}
