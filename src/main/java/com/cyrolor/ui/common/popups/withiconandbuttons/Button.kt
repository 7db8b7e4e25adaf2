/*
 * Base for popup buttons: text, colour and close-on-click are fixed at construction, and
 * subclasses supply the state and click action.
 */
package com.cyrolor.ui.common.popups.withiconandbuttons

import com.cyrolor.ui.common.view.ButtonState
import ic.graphics.color.Color

abstract class Button (
	val text: String,
	val color: Color,
	val toCloseOnClick: Boolean,
) {

	abstract val state: ButtonState

	abstract fun onClick()

}
