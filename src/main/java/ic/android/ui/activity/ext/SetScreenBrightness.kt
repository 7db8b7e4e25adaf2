package ic.android.ui.activity.ext

import android.app.Activity

/**
 * Brightness of this activity's window, from 0 to 1; a negative value returns to the user's
 * setting.
 */
fun Activity.setScreenBrightness (brightness: Float) {
	val attributes = window.attributes
	attributes.screenBrightness = brightness
	window.attributes = attributes
}
