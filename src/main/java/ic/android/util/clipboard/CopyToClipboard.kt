/*
 * Gets the clipboard service from the app context and replaces the current clip with a new
 * plain-text one.
 */
package ic.android.util.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import ic.android.app.thisApp

/**
 * Puts the text on the system clipboard.
 */
fun copyToClipboard (text: String) {
	val clipboardManager = thisApp.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	// The null label leaves the clip without a description.
	clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
}
