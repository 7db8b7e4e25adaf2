/*
 * Writes an OldCity into an Android Bundle and reads it back under matching keys, storing cityId
 * under "id".
 */
package com.cyrolor.model.address.city.old.ext

import android.os.Bundle

import com.cyrolor.model.address.city.old.OldCity

import ic.android.util.bundle.Bundle

fun OldCity.toBundle() = Bundle(
    "id" to cityId,
    "nameUk" to nameUk,
    "nameRu" to nameRu,
    "regionId" to regionId,
    "regionNameUk" to regionNameUk,
    "regionNameRu" to regionNameRu,
    "branchId" to branchId)

/**
 * Every field except nameRu is asserted non-null, so a bundle missing one of those keys throws
 * NullPointerException.
 */
fun OldCity.Companion.fromBundle(bundle: Bundle) =
    OldCity(
        cityId = bundle.getString("id")!!,
        nameUk = bundle.getString("nameUk")!!,
        nameRu = bundle.getString("nameRu"),
        regionId = bundle.getString("regionId")!!,
        regionNameUk = bundle.getString("regionNameUk")!!,
        regionNameRu = bundle.getString("regionNameRu")!!,
        branchId = bundle.getString("branchId")!!)
