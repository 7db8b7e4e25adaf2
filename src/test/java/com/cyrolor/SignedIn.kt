package com.cyrolor

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.auth.loginWithSmsCode
import com.cyrolor.io.auth.requestSmsCodeForLogin
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import ic.struct.list.ext.copy.copyToKotlinMutableList

/** The last SMS code the backend stand-in sent to 0501234567 for the given purpose, e.g. "(login)". */
fun lastSmsCode(purpose: String = "(login)"): String =
	LocalBackend.server.log().last { it.startsWith("SMS to 0501234567:") && it.endsWith(purpose) }
		.substringAfter(": ").substringBefore(" ")

/** Signs the stand-in's user in through the app's io, with onboarding and welcome passed and the home outlet chosen. */
fun signInWithHomeOutlet(): Outlet {
	setOnboardingPassed(true)
	setWelcomeScreenPassed(true)
	val phone = "+380501234567"
	offMain { requestSmsCodeForLogin(phone) }
	offMain { loginWithSmsCode(phone, lastSmsCode()) }
	val outlet = offMain { getOutlets() }.copyToKotlinMutableList().first { it.type == OutletType.Home }
	PribeTorPrefs.putOutlet(outlet)
	return outlet
}
