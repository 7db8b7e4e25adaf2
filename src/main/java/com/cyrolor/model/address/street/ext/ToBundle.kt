/*
 * Converts Street values to and from Android Bundles, storing a "type" tag that fromBundle uses to
 * pick Custom or Existing, so both functions must keep the same key names.
 */
package com.cyrolor.model.address.street.ext

import android.os.Bundle
import com.cyrolor.model.address.street.Street
import ic.android.util.bundle.Bundle
import ic.base.throwables.WrongValueException

fun Street.toBundle(): Bundle =
	when (this) {
		is Street.Custom ->
			Bundle(
				"type" to "Custom",
				"name" to fullName,
			)
		is Street.Existing ->
			Bundle(
				"type" to "Existing",
				"id" to id,
				"nameUk" to nameUk,
				"nameRu" to nameRu,
				"typeUk" to typeUk,
				"typeRu" to typeRu,
				"districtUk" to districtUk,
				"districtRu" to districtRu,
			)
	}

/**
 * Missing type, name, id, nameUk or nameRu fails through !!, absent typeUk, typeRu and district
 * keys come back null, and an unknown tag throws WrongValueException.
 */
fun Street.Companion.fromBundle(bundle: Bundle): Street =
	when (val type = bundle.getString("type")!!) {
		"Custom" ->
			Street.Custom(
				fullName = bundle.getString("name")!!,
			)
		"Existing" ->
			Street.Existing(
				id = bundle.getString("id")!!,
				nameUk = bundle.getString("nameUk")!!,
				nameRu = bundle.getString("nameRu")!!,
				typeUk = bundle.getString("typeUk"),
				typeRu = bundle.getString("typeRu"),
				districtUk = bundle.getString("districtUk"),
				districtRu = bundle.getString("districtRu"),
			)
		else ->
			throw WrongValueException.Runtime("type: $type")
	}
