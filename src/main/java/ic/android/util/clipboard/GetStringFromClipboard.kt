package ic.android.util.clipboard

import android.content.ClipboardManager
import android.content.Context
import ic.android.app.thisApp

/**
 * The text on the system clipboard, or an empty string when it holds none.
 */
fun getStringFromClipboard() : String {
	val clipboardManager = thisApp.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	val clip = clipboardManager.primaryClip ?: return ""
	if (clip.itemCount == 0) return ""
	return clip.getItemAt(0).coerceToText(thisApp)?.toString() ?: ""
}
