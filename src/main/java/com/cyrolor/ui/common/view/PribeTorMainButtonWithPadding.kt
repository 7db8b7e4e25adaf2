package com.cyrolor.ui.common.view

import ic.gui.scope.ext.views.padding.Padding
import ic.gui.view.View

/**
 * PribeTorMainButton with horizontalPadding on both sides and bottomPadding under it, as the
 * flows put their confirm buttons at the foot of a screen or popup.
 */
fun PribeTorMainButtonWithPadding(
	horizontalPadding: Float,
	bottomPadding: Float,
	text: String,
	state: () -> ButtonState = { ButtonState.Active },
	onClick: () -> Unit
): View = Padding(
	horizontal = horizontalPadding,
	bottom = bottomPadding,
	child = PribeTorMainButton(
		text = text,
		state = state,
		onClick = onClick
	)
)
