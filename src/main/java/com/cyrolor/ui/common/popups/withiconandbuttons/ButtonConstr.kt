/*
 * Builds an anonymous Button from lambdas, with defaults of pribeTorBlue, closing on click and an
 * Active state.
 */
package com.cyrolor.ui.common.popups.withiconandbuttons

import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.view.ButtonState
import ic.graphics.color.Color

fun Button (
	text: String,
	color: Color = pribeTorBlue,
	toCloseOnClick: Boolean = true,
	getState: () -> ButtonState = { ButtonState.Active },
	onClick: () -> Unit,
) = object : Button(
	text = text,
	color = color,
	toCloseOnClick = toCloseOnClick,
) {

	// The state is read from getState on every access, so it can change after the button is built.
	override val state: ButtonState get() = getState.invoke()

	override fun onClick() = onClick.invoke()

}
