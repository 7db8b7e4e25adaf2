package ic.android.ui.activity.ext

import android.app.Activity

/**
 * Acts as a press of the back button: blocking back listeners first, then onBackButton.
 */
@Suppress("DEPRECATION")
fun Activity.triggerBackButton() = onBackPressed()
