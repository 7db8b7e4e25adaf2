/*
 * Property form over getSavedEmail and setSavedEmail; every access calls through.
 */
package com.cyrolor.io.profile.storage

var savedEmail: String?
	get() = getSavedEmail()
	set(value) = setSavedEmail(value)
