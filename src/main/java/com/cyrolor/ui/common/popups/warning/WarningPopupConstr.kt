/*
 * A factory function with the class's name that builds an anonymous WarningPopup and forwards both
 * callbacks to lambdas.
 */
package com.cyrolor.ui.common.popups.warning

import com.cyrolor.R
import ic.android.storage.res.getResString

internal fun WarningPopup (
	titleText: String = getResString(R.string.attention2),
	toShowHandle: Boolean,
	messageText: String,
	confirmButtonText: String,
	onConfirm: () -> Unit,
	cancelButtonText: String? = null,
	onDecline: () -> Unit = { },
) = object : WarningPopup(
	titleText = titleText,
	toShowHandle = toShowHandle,
	messageText = messageText,
	confirmButtonText = confirmButtonText,
	cancelButtonText = cancelButtonText,
) {

	override fun onConfirm() = onConfirm.invoke()

	override fun onDecline() = onDecline.invoke()

}
