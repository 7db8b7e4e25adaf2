/*
 * Handles the back button by current state: from phone entry it cancels the screen, otherwise it
 * returns to phone entry keeping the number.
 */
package com.cyrolor.ui.init.auth.ext

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State

internal fun AuthViewController.notifyBackButton() {
	when (val state = state) {
		is State.EnterPhoneNumber -> {
			goBackWithCancel()
		}
		is State.EnterPassword -> {
			this.state = State.EnterPhoneNumber(state.phoneNumber)
			updateView()
		}
		is State.EnterSmsCode -> {
			this.state = State.EnterPhoneNumber(state.phoneNumber)
			updateView()
		}
	}
}
