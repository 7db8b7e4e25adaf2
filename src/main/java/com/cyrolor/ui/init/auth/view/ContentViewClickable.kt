/*
 * Declares an auth-screen view whose layout, touch-area and debug properties are constructor
 * values returned unchanged. Its primary click moves the shared AuthViewController into password
 * entry: onClick writes controller.state and then asks the controller to refresh.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.features.useDefaultLogin
import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.State
import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

private class ContentViewClickable (

	private val clickEnabled: Boolean,
	private val clickTouchDirectiveValue: TouchDirective,

	private val clickExtraRadius: Float,

	private val width: Float,
	private val height: Float,

	private val weight: Float,

	private val horizontalAlign: Float,
	private val verticalAlign: Float,

	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,

	private val controller: AuthViewController

) : ClickableView() {

	override val isClickEnabled: Boolean get() = clickEnabled
	override val clickTouchDirective: TouchDirective

		get() = clickTouchDirectiveValue

	/**
	 * All four edges use the same clickExtraRadius, so the touch area is widened evenly; with 8,
	 * each side gains 8.
	 */
	override val touchExtraRadiusLeft: Float get() = clickExtraRadius
	override val touchExtraRadiusRight: Float get() = clickExtraRadius
	override val touchExtraRadiusTop: Float get() = clickExtraRadius
	override val touchExtraRadiusBottom: Float get() = clickExtraRadius

	override val layoutWidth: Float get() = width
	override val layoutHeight: Float get() = height

	override val layoutWeight: Float get() = weight

	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign

	// Switches to password entry, keeping the phone number already entered
	override fun onClick () {
		// controller.state.phoneNumber is read as an argument before the assignment, so it comes
		// from the previous state. useDefaultLogin chooses a fixed prefilled password over an
		// empty one.
		controller.state = State.EnterPassword(
			controller.state.phoneNumber,
			if (useDefaultLogin) "DEFAULT_PASSWORD_PLACEHOLDER" else ""
		)
		// This call comes after the assignment so that the refresh sees the new EnterPassword
		// state.
		controller.updateView()
	}

	/**
	 * Secondary clicks are switched off, and their handler below does nothing.
	 */
	override val isSecondaryClickEnabled: Boolean get() = false

	override fun onSecondaryClick () {}

}
