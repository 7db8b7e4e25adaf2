package com.cyrolor.ui.common.view

import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import ic.graphics.color.Color
import ic.gui.scope.ext.views.material.Material
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * The app's white card around content: 24 corners and the thin outline of PribeTorMainButton. The
 * card takes its size and alignment from content; any inset is the caller's.
 */
fun PribeTorCard(content: View): CardView = Material(
	content,
	backgroundColor = Color.white,
	cornersRadius = 24f,
	outlineThickness = 1f,
	outlineColor = pribeTorOutlineColor
)
