/*
 * Builds the padded content of the phone-number change screen as an extension on the controller,
 * stacking a phone input, a code input, a spacer and one main button. The code input is wrapped in
 * Hideable and appears only in the OTP phase. The controller is passed to the phone input as its
 * phase and text-change controller. The button's title, state and click handler are lambdas that
 * read the controller's phase, requestTask, newPhoneNumber and otpCode, so the same button acts as
 * Next first and as Confirm afterwards.
 */
package com.cyrolor.ui.profile.personal.phone.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.profile.personal.phone.ChangePhoneNumberViewController
import com.cyrolor.ui.profile.personal.phone.impl.onClickConfirm
import com.cyrolor.ui.profile.personal.phone.impl.onClickNext
import com.cyrolor.ui.profile.personal.phone.impl.Phase
import ic.android.storage.res.getResString
import ic.gui.dim.dp.ByContainer
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.simple.text.OnOkayAction
import ic.struct.list.List
import ic.util.text.phonenumber.isValidPhoneNumber

fun ChangePhoneNumberViewController.ContentView(): PaddingView = Padding(
	padding = pribeTorPadding,
	child = Column(
		children = List(
		PribeTorTextInput(
			hint = getResString(R.string.newPhoneNumber) + ":",
			input = PhoneTextInput(
				isAllCapsValue = false,
				toFocusByDefaultValue = false,
				onOkayActionValue = OnOkayAction.HideKeyboard,
				isOtpValue = false,
				phaseController = this,
				textChangeController = this,
			),
			getValue = { newPhoneNumber },
		),
		// Shown only while the confirmation code is being entered
		Hideable(
			isVisible = { phase == Phase.EnterOtpCode },
		) {
			OtpCodeInput()
		},
		Space(),
		PribeTorMainButton(
			title = {
				val phase = phase
				when (phase) {
					Phase.EnterPhoneNumber -> getResString(R.string.next)
					Phase.EnterOtpCode -> getResString(R.string.confirm)
				}
			},
			state = {
				if (requestTask != null) {
					// A pending request shows Waiting in either phase, ahead of any input check.
					ButtonState.Waiting
				} else {
					val phase = phase
					when (phase) {
						Phase.EnterPhoneNumber -> {
							// Next becomes active only once the typed number passes
							// isValidPhoneNumber.
							if (newPhoneNumber.isValidPhoneNumber) {
								ButtonState.Active
							} else {
								ButtonState.Inactive
							}
						}

						Phase.EnterOtpCode -> {
							// With fewer than four characters the button stays inactive, so "123"
							// is Inactive and "1234" is Active.
							if (otpCode.length < 4) {
								ButtonState.Inactive
							} else {
								ButtonState.Active
							}
						}
					}
				}
			},
			onClick = fun () {
				val phase = phase
				when (phase) {
					// The click goes to the handler for the current phase only.
					Phase.EnterPhoneNumber -> onClickNext()
					Phase.EnterOtpCode -> onClickConfirm()
				}
			},
		),
		),
		width = ByContainer,
		height = ByContainer,
	),
)
