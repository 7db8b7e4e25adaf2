/*
 * Builds the login screen for one AuthViewController: a white stack holding the top bar, the
 * scrolling form and the bottom decor space. The top bar's back action calls notifyBackButton. The
 * form holds the title, the phone input, three Hideable blocks for the SMS code step, the password
 * step and the phone number step, the terms block and the main button. Each block's visibility
 * depends on which State subtype state holds. Handlers that change state or flags call updateView
 * afterwards, because the getters and visibility predicates only read the controller again on an
 * update.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.R
import com.cyrolor.features.useDefaultLogin
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.common.view.PribeTorPasswordInput
import com.cyrolor.ui.common.view.PribeTorTextInput
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import com.cyrolor.ui.init.auth.ext.notifyBackButton
import com.cyrolor.ui.init.auth.impl.onClickSendAgain
import com.cyrolor.ui.init.auth.impl.onClickSubmit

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
import ic.struct.list.List

import pribetor.common.ui.view.TopBarOld

/**
 * The login screen: phone number, then an SMS code or a password. Every lambda reads the
 * controller's current fields, so the screen follows its state on each update.
 */
internal fun AuthView(controller: AuthViewController): StackView = with(controller) {

	// Inside with(controller), the authController = this passed to the phone and code inputs is
	// the controller itself.
	Stack(
		Solid(Color.White),
		Column(
			TopDecorSpace(),
			TopBarOld { notifyBackButton() },
			Material(
				VerticalScroll(
					Column(
						Padding(
							horizontal = 20F,
							child = Column(children = List( // Controller(termsBlock) has no view until opened: a vararg Column reads child sizes at construction
								Text(
									width = Float.POSITIVE_INFINITY,
									size = 30F,
									font = Font.defaultBold,
									color = pribeTorBlack,
									getText = {
										if (state is State.EnterPassword) getResString(R.string.loginWithPassword)
										else getResString(R.string.signInWithPhoneNumber)
									}
								),
								Space(height = 24F),
								PribeTorTextInput(
									hint = getResString(R.string.phone_hint),
									getValue = { state.phoneNumber },
									getErrorString = {
										if (isPhoneError) getResString(R.string.phone_number_not_valid) else ""
									},
									input = PhoneNumberInput(
										isAllCaps = false,
										toFocusByDefault = false,
										onOkayAction = OnOkayAction.HideKeyboard,
										isOtp = false,
										authController = this
									)
								),
								// SMS code step
								Hideable(isVisible = { state is State.EnterSmsCode }) {
									// When state is not EnterSmsCode, the code field reads "", and
									// it shows no error text while isCodeError is false. Unlike
									// the phone input, this input asks for focus by default. The
									// resend link only calls onClickSendAgain and changes no state
									// here.
									Column(
										PribeTorTextInput(
											hint = getResString(R.string.enter_sms_code),
											getValue = { (state as? State.EnterSmsCode)?.smsCode ?: "" },
											getErrorString = {
												if (isCodeError) getResString(R.string.code_not_valid) else ""
											},
											input = CodeInput(
												isAllCaps = false,
												toFocusByDefault = true,
												onOkayAction = OnOkayAction.HideKeyboard,
												isOtp = true,
												authController = this
											)
										),
										Clickable(
											onClick = { onClickSendAgain() },
											child = Text(
												width = Float.POSITIVE_INFINITY,
												size = 12F,
												font = Font.default,
												color = pribeTorBlue,
												text = getResString(R.string.Code_resend_code)
											)
										),
										Space(height = 20F)
									)
								},
								// Password step
								Hideable(isVisible = { state is State.EnterPassword }) {
									// The password is copied into state only while state is
									// EnterPassword, and each keystroke clears isPasswordError.
									// This field reports "no error" as null, while the other
									// inputs use "". The phone-number link replaces state with a
									// new EnterPhoneNumber that carries only the phone number, so
									// the typed password is dropped.
									Column(
										PribeTorPasswordInput(
											hint = getResString(R.string.password_hint),
											isPasswordVisible = { isPasswordVisible },
											flipPasswordVisibility = {
												isPasswordVisible = !isPasswordVisible
												updateView()
											},
											getValue = { (state as? State.EnterPassword)?.password ?: "" },
											onValueChanged = { value ->
												(state as? State.EnterPassword)?.let { state = it.copy(password = value) }
												isPasswordError = false
												updateView()
											},
											getErrorString = {
												if (isPasswordError) getResString(R.string.password_is_small) else null
											}
										),
										Clickable(
											onClick = { goToRecoverPassword(state.phoneNumber) },
											child = Text(
												width = Float.POSITIVE_INFINITY,
												size = 12F,
												font = Font.default,
												color = pribeTorBlue,
												text = getResString(R.string.passwordSetup)
											)
										),
										Space(height = 12F),
										Clickable(
											onClick = {
												state = State.EnterPhoneNumber(state.phoneNumber)
												updateView()
											},
											child = Text(
												width = Float.POSITIVE_INFINITY,
												size = 12F,
												font = Font.default,
												color = pribeTorBlue,
												text = getResString(R.string.signInWithPhoneNumber)
											)
										),
										Space(height = 20F)
									)
								},
								// Phone number step: the way to the password step
								Hideable(isVisible = { state is State.EnterPhoneNumber }) {
									// The link switches to EnterPassword with the current phone
									// number and a password that is either a preset string, when
									// useDefaultLogin is set, or empty. updateView then shows the
									// password block and hides this one.
									Column(
										Clickable(
											onClick = {
												state = State.EnterPassword(
													state.phoneNumber,
													if (useDefaultLogin) "DEFAULT_PASSWORD_PLACEHOLDER" else ""
												)
												updateView()
											},
											child = Text(
												width = Float.POSITIVE_INFINITY,
												size = 12F,
												font = Font.default,
												color = pribeTorBlue,
												text = getResString(R.string.loginWithPassword)
											)
										),
										Space(height = 20F)
									)
								},
								Hideable(isVisible = { state is State.EnterPhoneNumber || state is State.EnterPassword }) {
									// The terms block is shown in the phone and password steps and
									// hidden in the SMS step. The main button below always reads
									// termsBlock.isAccepted, whether or not the block is visible.
									// Waiting takes precedence over the other button states. For
									// example, with isWaiting false and the terms not accepted,
									// the button is Inactive.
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
							))
						)
					)
				)
			),
			BottomDecorSpace()
		)
	)

}
