package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import ic.android.storage.res.getResString
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.OnOkayAction

/**
 * The confirmation code field: it shows the controller's otpCode, and while otpError is set the
 * field turns red and shows the error under it. Typing clears the error (OtpTextInput).
 */
fun ChangePhoneNumberViewController.OtpCodeInput(): ColumnView = PribeTorTextInput(
	hint = getResString(R.string.enter_sms_code),
	getValue = { otpCode },
	getErrorString = { otpError ?: "" },
	input = OtpTextInput(
		isAllCaps = false,
		toFocusByDefault = true,
		onOkayAction = OnOkayAction.HideKeyboard,
		isOtp = true,
		controller = this
	)
)
