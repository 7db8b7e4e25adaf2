/*
 * Serializes a Region into a Bundle and back, storing each field under a key of the same name and
 * nesting the default city as its own Bundle through the City extensions.
 */
package com.cyrolor.model.address.region.ext

import android.os.Bundle

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.fromBundle
import com.cyrolor.model.address.city.ext.toBundle
import com.cyrolor.model.address.region.Region

import ic.android.util.bundle.Bundle

fun Region.toBundle(): Bundle =
	Bundle(
		"id" to id,
		"nameUk" to nameUk,
		"nameRu" to nameRu,
		"defaultCity" to defaultCity?.toBundle(),
	)

/**
 * When getBundle finds no nested bundle under "defaultCity", the city stays null. A missing id or
 * name key throws at the !!.
 */
fun Region.Companion.fromBundle(bundle: Bundle): Region =
	Region(
		id = bundle.getString("id")!!,
		nameUk = bundle.getString("nameUk")!!,
		nameRu = bundle.getString("nameRu")!!,
		defaultCity = bundle.getBundle("defaultCity")?.let { City.fromBundle(bundle = it) },
	)
