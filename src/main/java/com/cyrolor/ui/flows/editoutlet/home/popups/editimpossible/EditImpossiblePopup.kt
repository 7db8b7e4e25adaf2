/*
 * Warning bottom popup with a fixed icon, title and message, offering one yes button labelled with
 * a phone number and a back button. The yes button calls openPhoneDialer and then onClose, while
 * the back button only calls onClose. Subclasses supply onClose, so they decide what closing
 * means.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.editimpossible

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.yesno.YesNoBottomPopup
import com.cyrolor.ui.common.view.ButtonState
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.struct.list.List

abstract class EditImpossiblePopup : YesNoBottomPopup(
	toShowHandle = true,
	image = getResImage(R.drawable.largeicon_warning),
	titleText = getResString(R.string.editImpossible),
	messageText = getResString(R.string.editImpossibleExplanation)
) {

	override val yesButtons: List<Button> = List(
		object : Button(
			text = "0 800 000 000",
			color = pribeTorBlue,
			true
		) {
			override val state get() = ButtonState.Active
			override fun onClick() {
				openPhoneDialer("0800000000")
				// The label makes the call reach the popup's abstract onClose from inside the
				// anonymous Button object.
				this@EditImpossiblePopup.onClose()
			}
		}
	)
	
	override val noButton = object : Button(
		text = getResString(R.string.back),
		color = pribeTorBlue,
		true
	) {
		override val state get() = ButtonState.Active
		override fun onClick() = this@EditImpossiblePopup.onClose()
	}

	protected abstract fun onClose()

}
