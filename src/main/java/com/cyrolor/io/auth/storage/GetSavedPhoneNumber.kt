/*
 * Function-call getter and setter over this package's savedPhoneNumber field; both read or assign
 * it directly.
 */
package com.cyrolor.io.auth.storage

fun getSavedPhoneNumber(): String? = savedPhoneNumber

fun setSavedPhoneNumber(value: String?) {
	savedPhoneNumber = value
}
