/*
 * Implements the device-facing actions of a view scope on Android. Navigation, keyboard,
 * brightness, dialer and email actions cast androidContext to Activity, so they require that
 * context to be a non-null Activity. Clipboard and language calls go to app-level helpers that do
 * not use androidContext.
 */
package ic.gui.scope

import android.app.Activity
import android.content.Context
import ic.android.ui.activity.ext.setScreenBrightness
import ic.android.ui.activity.ext.keyboard.hideKeyboard
import ic.android.ui.activity.ext.keyboard.showKeyboard
import ic.android.ui.activity.ext.nav.external.goToMapsNavigator
import ic.android.ui.activity.ext.nav.external.openEmailSender
import ic.android.ui.activity.ext.nav.external.openPhoneDialer
import ic.android.util.clipboard.copyToClipboard as copyTextToClipboard
import ic.android.util.locale.setAppLanguage as setAppLanguageFor
import ic.struct.list.List
import ic.util.geo.Location

internal interface AndroidViewScope : ViewScope {

	/**
	 * May be null; each Activity-cast call below then fails with a cast exception.
	 */
	val androidContext: Context?


	override fun goToMapsNavigator(destination: Location) {
		(androidContext as Activity).goToMapsNavigator(destination)
	}


	override fun showKeyboard() {
		(androidContext as Activity).showKeyboard()
	}

	override fun hideKeyboard() {
		(androidContext as Activity).hideKeyboard()
	}


	override fun copyToClipboard(text: String) {
		// The import alias makes this call reach the helper rather than this method itself.
		copyTextToClipboard(text)
	}

	override fun getStringFromClipboard(): String? {
		// Fully qualified for the same reason: an unqualified call would resolve to this override
		// and recurse.
		return ic.android.util.clipboard.getStringFromClipboard()
	}


	override fun setScreenBrightness(brightness: Float) {
		(androidContext as Activity).setScreenBrightness(brightness)
	}


	override fun setAppLanguage(languageCode: String?) {
		setAppLanguageFor(languageCode)
	}


	override fun openPhoneDialer(phoneNumber: String) {
		(androidContext as Activity).openPhoneDialer(phoneNumber)
	}


	/**
	 * Sends to a single recipient with an empty subject and body.
	 */
	override fun openEmailSender(email: String) {
		(androidContext as Activity).openEmailSender(List(email), "", "")
	}

}
