/*
 * Submitting the form acts on the current step: the phone step sends the number, the new-password
 * step sends the password.
 */
package com.cyrolor.ui.init.auth.recoverpassword.impl

import com.cyrolor.ui.init.auth.recoverpassword.RecoverPasswordViewController
import com.cyrolor.ui.init.auth.recoverpassword.State

/**
 * Обработка нажатия кнопки отправки формы
 */
internal fun RecoverPasswordViewController.onClickSubmit() {

	when (state) {
		is State.EnterPhoneNumber -> submitPhone()
		is State.EnterNewPassword -> submitPassword()
	}
}
