/*
 * Keeps the user's phone number: the "Auth" store is read first, and the internal "phone"
 * preference is the fallback. The fallback keeps only its digits and is normalised into full
 * international form.
 */
package com.cyrolor.io.auth.storage

import com.cyrolor.extensions.PribeTorPrefs

import ic.base.strings.ext.startsWith

var savedPhoneNumber: String?
	get() {
		// if auth exist
		return authPrefs.getStringOrNull("phoneNumber") ?: run wrap@ {
		
			// if internal exist
			return@wrap PribeTorPrefs.internalPrefs.pull("phone", "")
				.takeUnless { it.isNullOrBlank() }
				?.filter { it.isDigit() }
				?.let { string ->
					when {
						// For example, "0671234567" takes the "0" branch and becomes
						// "+380671234567", and "80671234567" gives the same result through the
						// "80" branch.
						string.startsWith("380") -> "+$string"
						string.startsWith("80") -> "+3$string"
						string.startsWith("0") -> "+38$string"
						else -> "+380$string"
					}
				}
		}
	}
	set(value) {
		// All three writes happen: a null clears the auth entry and stores "" internally, which
		// the getter then treats as absent.
		authPrefs["phoneNumber"] = value
		PribeTorPrefs.internalPrefs.push("phone", value ?: "")
		PribeTorPrefs.phoneSubject.onNext(value ?: "")
	}
