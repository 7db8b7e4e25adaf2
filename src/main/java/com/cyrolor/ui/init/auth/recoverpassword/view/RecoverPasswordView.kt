/*
 * Builds the password-recovery screen as a view tree owned by the controller: a white background
 * layered under a column with a top bar, a scrolling form and bottom decor space. The form always
 * shows the title, phone input and main button, and switches other sections on the controller's
 * `state`. While `state` is `State.EnterPhoneNumber`, the terms block is shown; in any other
 * state, the SMS code and new-password inputs and a resend link are shown instead. Value,
 * visibility and error lambdas read controller fields each time they are evaluated, while handlers
 * change those fields and call `updateView()` so the view reads them again.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorPasswordInput
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State
import com.cyrolor.ui.init.auth.recoverpassword.impl.onClickSendAgain
import com.cyrolor.ui.init.auth.recoverpassword.impl.onClickSubmit

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.OnOkayAction
import ic.gui.view.simple.text.TextInput

import pribetor.common.ui.view.TopBarOld

/**
 * The view is an extension on the controller, so every lambda below captures the controller and
 * reads its current `state` and flags rather than values copied at build time.
 */
internal fun RecoverPasswordViewController.RecoveryView(): StackView {

	// The stack places the solid white fill under the column, so the column's decor spaces and
	// unfilled areas show white.
	return Stack(
		Solid(Color.White),
		Column(
			TopDecorSpace(),
			TopBarOld { goBack() },
			Material(
				VerticalScroll(
					Column(
						Padding(
							horizontal = 20F,
							child = Column(
								Text(
									width = Float.POSITIVE_INFINITY,
									size = 30F,
									font = Font.DefaultBold,
									color = pribeTorBlack,
									text = getResString(R.string.passwordSetup)
								),
								Space(height = 24F),
								PribeTorTextInput(
									input = PhoneNumberTextInput(
										isAllCaps = false,
										toFocusByDefault = false,
										onOkayAction = OnOkayAction.HideKeyboard,
										isOtp = false,
										controller = this,
										controllerCopy = this
									),
									hint = getResString(R.string.phone_hint),
									getValue = { state.phoneNumber },
									getErrorString = {
										if (isPhoneError) getResString(R.string.phone_number_not_valid) else ""
									}
								),
								// Code and new password inputs
								Hideable(isVisible = { state !is State.EnterPhoneNumber }) {
									// In this block the code input shows an empty value unless
									// `state` is `State.EnterNewPassword`. Editing the password
									// replaces `state` with a copy holding the new text, clears
									// `isPasswordError` and redraws the view.
									Column(
										PribeTorTextInput(
											input = CodeTextInput(
												type = TextInput.Type.Integer,
												isAllCaps = false,
												toFocusByDefault = false,
												onOkayAction = OnOkayAction.HideKeyboard,
												isOtp = true,
												controller = this
											),
											hint = getResString(R.string.enter_sms_code),
											getValue = { (state as? State.EnterNewPassword)?.smsCode ?: "" },
											getErrorString = {
												if (isSmsCodeError) getResString(R.string.code_not_valid) else ""
											}
										),
										PribeTorPasswordInput(
											getResString(R.string.password_hint),
											{ isPasswordVisible },
											{
												// Flipping the flag alone does not change the
												// screen; the following `updateView()` makes the
												// password input read `isPasswordVisible` again.
												isPasswordVisible = !isPasswordVisible
												updateView()
											},
											getValue = { (state as State.EnterNewPassword).newPassword },
											onValueChanged = { value ->
												state = (state as State.EnterNewPassword).copy(newPassword = value)
												isPasswordError = false
												updateView()
											},
											getErrorString = {
												if (isPasswordError) getResString(R.string.password_is_small)
												else null
											}
										),
										Clickable(
											onClick = { onClickSendAgain() },
											child = Text(
												width = Float.POSITIVE_INFINITY,
												size = 12F,
												font = Font.Default,
												color = pribeTorBlue,
												text = getResString(R.string.Code_resend_code)
											)
										),
										Space(height = 20F)
									)
								},
								Hideable(isVisible = { state is State.EnterPhoneNumber }) {
									// The terms block is shown only in the phone step, but the
									// main button below reads `termsBlock.isAccepted` in every
									// step. `isWaiting` takes priority: while it is true, the
									// button is Waiting. Otherwise, for example, not waiting with
									// terms unaccepted gives Inactive, and with terms accepted
									// gives Active.
									Controller(termsBlock)
								},
								Space(),
								PribeTorMainButton(
									title = {
										if (state is State.EnterPhoneNumber) getResString(R.string.sent_sms_code)
										else getResString(R.string.next)
									},
									getState = {
										if (isWaiting) ButtonState.Waiting
										else if (termsBlock.isAccepted) ButtonState.Active
										else ButtonState.Inactive
									},
									onClick = { onClickSubmit() }
								),
								Space(height = 20F)
							)
						)
					)
				)
			),
			BottomDecorSpace()
		)
	)
}
