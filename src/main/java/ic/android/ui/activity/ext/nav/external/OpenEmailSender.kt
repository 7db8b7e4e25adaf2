package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ic.struct.list.List

/**
 * Opens the user's mail app with a new message to the addressees, with the subject and body
 * filled in.
 */
fun Activity.openEmailSender (addressees: List<String>, subject: String, body: String) {
	val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
	intent.putExtra(Intent.EXTRA_EMAIL, Array(addressees.length.toInt()) { index -> addressees[index] })
	intent.putExtra(Intent.EXTRA_SUBJECT, subject)
	intent.putExtra(Intent.EXTRA_TEXT, body)
	startActivity(intent)
}

@JvmName("openEmailSenderFor")
fun openEmailSender (activity: Activity, addressees: List<String>, subject: String, body: String) =
	activity.openEmailSender(addressees, subject, body)
