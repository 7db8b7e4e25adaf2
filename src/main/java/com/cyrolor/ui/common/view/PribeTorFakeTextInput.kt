package com.cyrolor.ui.common.view

import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLighterGray
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.graphics.image.Image
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

/**
 * A saved property shown like a text input on the light gray card: the label (value) in gray, the
 * current text under it, read through getEditedText on every update, and icon at the end. The
 * text is edited on another screen: a tap anywhere on the card runs goToEditProperty.
 */
fun PribeTorFakeTextInput(
	value: String,
	icon: Image,
	getEditedText: () -> String,
	goToEditProperty: () -> Unit
): View = Material(
	Stack(
		width = Float.POSITIVE_INFINITY,
		height = Float.NEGATIVE_INFINITY,
		children = List(
			Row(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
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
									text = value,
									maxLinesCount = 1,
									toEllipsize = true
								),
								Space(height = 4f),
								Text(
									width = Float.POSITIVE_INFINITY,
									textHorizontalAlign = left,
									size = 15f,
									color = pribeTorBlack,
									getText = getEditedText,
									maxLinesCount = 1,
									toEllipsize = true
								)
							)
						)
					),
					Image(
						width = Float.NEGATIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						image = icon
					),
					Space(width = pribeTorPadding, height = 0f)
				)
			),
			Clickable(onClick = goToEditProperty)
		)
	),
	backgroundColor = pribeTorLighterGray,
	cornersRadius = 24f
)
