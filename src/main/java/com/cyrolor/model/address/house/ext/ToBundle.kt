/*
 * Converts a House to and from an Android Bundle. The subclass is stored under "type" and the
 * number string under "number", so fromBundle rebuilds the same variant that toBundle wrote.
 */
package com.cyrolor.model.address.house.ext

import android.os.Bundle

import com.cyrolor.model.address.house.House

import ic.android.util.bundle.Bundle
import ic.base.throwables.WrongValueException

fun House.toBundle(): Bundle =
	when (this) {
		is House.Existing ->
			Bundle(
				"type" to "Existing",
				"number" to numberAsString,
			)
		is House.Custom ->
			Bundle(
				"type" to "Custom",
				"number" to numberAsString,
			)
	}

fun House.Companion.fromBundle(bundle: Bundle): House =
	when (bundle.getString("type")!!) {
		"Existing" ->
			House.Existing(
				numberAsString = bundle.getString("number")!!,
			)
		"Custom" ->
			House.Custom(
				numberAsString = bundle.getString("number")!!,
			)
		else -> run {
			// The when subject is not bound to a name, so the type is read again for the message.
			// An unknown type fails here with WrongValueException. A missing "type" or "number"
			// key throws earlier, at the !!.
			val type = bundle.getString("type")!!
			throw WrongValueException.Runtime("type: $type")
		}
	}
