/*
 * Converts a City to an Android Bundle under fixed string keys and rebuilds it from one, so the
 * keys in both functions must stay identical for a round trip to work.
 */
package com.cyrolor.model.address.city.ext

import android.os.Bundle

import com.cyrolor.model.address.city.City

import ic.android.util.bundle.Bundle

/**
 * Nullable district fields are stored even when null and come back as null.
 */
fun City.toBundle() = Bundle(
    "id" to id,
    "districtId" to districtId,
    "nameUk" to nameUk,
    "nameRu" to nameRu,
    "districtNameUk" to districtNameUk,
    "districtNameRu" to districtNameRu,
    "toShowDistrict" to toShowDistrict)

/**
 * Missing id, nameUk, nameRu or toShowDistrict throws NullPointerException; the boolean is checked
 * with containsKey first because getBoolean returns false for an absent key.
 */
fun City.Companion.fromBundle(bundle: Bundle) =
    City(
        id = bundle.getString("id")!!,
        districtId = bundle.getString("districtId"),
        nameUk = bundle.getString("nameUk")!!,
        nameRu = bundle.getString("nameRu")!!,
        districtNameUk = bundle.getString("districtNameUk"),
        districtNameRu = bundle.getString("districtNameRu"),
        toShowDistrict = (if (bundle.containsKey("toShowDistrict")) bundle.getBoolean("toShowDistrict") else null)!!)
