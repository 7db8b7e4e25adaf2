/*
 * Property form over getSavedFullName and setSavedFullName; every access calls through.
 */
package com.cyrolor.io.profile.storage

var savedFullName: String?
	get() = getSavedFullName()
	set(value) = setSavedFullName(value)
