/*
 * Clickable area of the auth screen that sends each primary tap to the controller's
 * onClickSendAgain extension. Secondary clicks are switched off, and the hit area grows by the
 * same radius on every side.
 */
package com.cyrolor.ui.init.auth.view

import com.cyrolor.ui.init.auth.AuthViewController
import com.cyrolor.ui.init.auth.impl.onClickSendAgain

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

internal class ContentClickable3(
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

	/**
	 * One clickExtraRadius fills all four sides, so a value of 8 widens the touch area by 8 on the
	 * left, top, right and bottom alike.
	 */
	override val touchExtraRadiusLeft: Float = clickExtraRadius
	override val touchExtraRadiusTop: Float = clickExtraRadius
	override val touchExtraRadiusRight: Float = clickExtraRadius
	override val touchExtraRadiusBottom: Float = clickExtraRadius

	override val isSecondaryClickEnabled = false
	override fun onSecondaryClick() = Unit

	override fun onClick() {
		controller.onClickSendAgain()
	}
}
