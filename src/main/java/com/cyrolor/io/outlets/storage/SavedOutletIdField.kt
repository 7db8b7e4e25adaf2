/*
 * Property form over getSavedOutletId and setSavedOutletId; every read and write goes through
 * them.
 */
package com.cyrolor.io.outlets.storage

var savedOutletId: String?
	get() = getSavedOutletId()
	set(value) = setSavedOutletId(value)
