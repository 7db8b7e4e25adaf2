/*
 * Clickable auth-screen area that, on a primary tap, replaces the controller's state with
 * State.EnterPhoneNumber, carrying over the current phone number, and then asks the controller to
 * redraw. Secondary clicks are disabled.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

internal class ContentClickable7(
	override val isClickEnabled: Boolean,
	override val clickTouchDirective: TouchDirective,
	clickExtraRadius: Float,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
	private val controller: AuthViewController
) : ClickableView() {

	override val touchExtraRadiusLeft: Float = clickExtraRadius
	override val touchExtraRadiusTop: Float = clickExtraRadius
	override val touchExtraRadiusRight: Float = clickExtraRadius
	override val touchExtraRadiusBottom: Float = clickExtraRadius

	override val isSecondaryClickEnabled = false
	override fun onSecondaryClick() = Unit

	override fun onClick() {
		// The new state keeps the existing phone number, so the number already entered is carried
		// into the EnterPhoneNumber step.
		controller.state = State.EnterPhoneNumber(
			controller.state.phoneNumber
		)
		// updateView runs after the assignment so any redraw sees the new state; ContentTextState,
		// for example, then reads EnterPhoneNumber and shows signInWithPhoneNumber.
		controller.updateView()
	}
}
