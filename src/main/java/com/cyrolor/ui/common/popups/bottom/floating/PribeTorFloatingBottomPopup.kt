/*
 * Base for bottom popups whose subclasses supply the title and content views; it wraps them in a
 * floating panel over a faint gray backdrop.
 */
package com.cyrolor.ui.common.popups.bottom.floating

import com.cyrolor.ui.common.popups.bottom.floating.view.PribeTorFloatingBottomPopupView
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.popup.Popup
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View

abstract class PribeTorFloatingBottomPopup (
	val toShowHandle: Boolean
) : Popup() {

	override fun BackgroundView() = Solid(
		color = Color.Gray.copy(
			alpha = 0.125f
		)
	)

	/**
	 * Showing the handle makes the popup Closeable; without it, the popup is Blocking.
	 */
	override val behavior: Behavior get() = if (toShowHandle) {
		Behavior.Closeable
	} else {
		Behavior.Blocking
	}

	/**
	 * Each call runs initTitleView before initContentView.
	 */
	override fun PopupView() = PribeTorFloatingBottomPopupView(
		toShowHandle = toShowHandle,
		titleView = initTitleView(),
		contentView = initContentView()
	)

	abstract fun initTitleView (): View
	abstract fun initContentView (): View

}
