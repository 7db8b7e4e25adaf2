/*
 * Shared base for API interfaces, giving Koin access, prefs and a phone-number helper.
 */
package com.cyrolor.data.io

import com.cyrolor.extensions.PribeTorPrefs
import org.koin.core.component.KoinComponent

interface BaseApi : KoinComponent {
	val prefs: PribeTorPrefs


	fun phoneWithoutCountryCode(phone: String) = phone.replace("+38", "")


}
