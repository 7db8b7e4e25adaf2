/*
 * Clickable auth-screen area whose primary tap passes the phone number held in the controller's
 * state to goToRecoverPassword. Secondary clicks are disabled, and the hit area grows by one
 * radius on every side.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

internal class ContentClickable5(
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
		// The number is read from controller.state at click time, not at construction, so it is
		// whatever the state holds when the tap happens.
		controller.goToRecoverPassword(
			controller.state.phoneNumber
		)
	}
}
