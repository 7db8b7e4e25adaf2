package com.cyrolor.ui.common.view

import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

/**
 * A field shown like PribeTorFakeTextInputWithErrorText that can't be changed here: label and
 * value in gray on the light gray card, taking no touches.
 */
fun PribeTorDisabledTextInput(
	label: String,
	value: String
): View = Material(
	Padding(
		horizontal = pribeTorPadding,
		vertical = pribeTorHalfPadding,
		child = Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List(
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 12f,
					color = pribeTorGray1,
					text = label,
					maxLinesCount = 1,
					toEllipsize = true
				),
				Space(height = 4f),
				Text(
					width = Float.POSITIVE_INFINITY,
					textHorizontalAlign = left,
					size = 15f,
					color = pribeTorGray1,
					text = value,
					maxLinesCount = 1,
					toEllipsize = true
				)
			)
		)
	),
	backgroundColor = pribeTorLighterGray,
	cornersRadius = 24f
)
