/*
 * Turns the yes/no bottom popup into a warning with the largeicon_warning image, one confirm
 * button and an optional cancel button. Both buttons are always Active and close on click. Their
 * clicks go to onConfirm and onDecline, which subclasses must supply.
 */
package com.cyrolor.ui.common.popups.warning

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.yesno.YesNoBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.struct.list.List

/**
 * The default title is the attention1 string with "!" appended.
 */
internal abstract class WarningPopup (
	titleText: String = getResString(R.string.attention1) + "!",
	toShowHandle: Boolean,
	internal val messageText: String,
	confirmButtonText: String,
	cancelButtonText: String?,
) : YesNoBottomPopup(
	toShowHandle = toShowHandle,
	image = getResImage(R.drawable.largeicon_warning),
	titleText = titleText,
	messageText = messageText,
) {


	/**
	 * There is exactly one yes button, and its click calls the subclass's onConfirm.
	 */
	override val yesButtons: List<Button> = List(
		object : Button(
			text = confirmButtonText,
			color = pribeTorBlue,
			toCloseOnClick = true,
		) {

			override val state: ButtonState get() = ButtonState.Active

			override fun onClick() {
				this@WarningPopup.onConfirm()
			}

		}
	)

	protected abstract fun onConfirm()

	/**
	 * A cancel button exists only when cancelButtonText is non-null. Otherwise noButton is null,
	 * and nothing in this class calls onDecline.
	 */
	override val noButton: Button? =
		if (cancelButtonText != null) object : Button(
			text = cancelButtonText,
			color = pribeTorBlue,
			toCloseOnClick = true,
		) {

			override val state: ButtonState get() = ButtonState.Active

			override fun onClick() {
				this@WarningPopup.onDecline()
			}

		} else null

	protected abstract fun onDecline()

}
