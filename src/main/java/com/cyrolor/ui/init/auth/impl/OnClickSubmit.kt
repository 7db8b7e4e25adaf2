/*
 * Dispatches the submit button to the phone, SMS code or password handler matching the current
 * state.
 */
package com.cyrolor.ui.init.auth.impl

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State

internal fun AuthViewController.onClickSubmit() {
	when (val state = state) {
		is State.EnterPhoneNumber -> {
			submitPhone(state)
		}
		is State.EnterSmsCode -> {
			submitSmsCode(state)
		}
		is State.EnterPassword -> {
			submitPassword(state)
		}
	}
}
