package com.cyrolor.ui.common.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.views.PribeTorTumbler
import ic.android.storage.res.getResColor
import ic.graphics.image.Image
import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

/**
 * AlaskaRowWithTumbler with the value the switch stands for: under the header, while value()
 * gives one, the value shows in blue and a tap on it runs onValueChange. The icon is tinted blue
 * while isChecked() holds; the tumbler reads isChecked and hands a flip to setIsChecked.
 */
fun AlaskaRowWithTumblerAndValue(
	icon: Image,
	header: String,
	value: () -> String?,
	onValueChange: () -> Unit,
	isChecked: () -> Boolean,
	setIsChecked: (Boolean) -> Unit
): View = Padding(
	horizontal = 20f,
	child = Row(
		width = Float.POSITIVE_INFINITY,
		height = 64f,
		children = List(
			Image(
				width = Float.NEGATIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				image = icon,
				getTint = { if (isChecked()) pribeTorBlue else getResColor(R.color.pribeTorLightGray) }
			),
			Space(16f),
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.NEGATIVE_INFINITY,
				children = List(
					Text(
						width = Float.POSITIVE_INFINITY,
						textHorizontalAlign = left,
						size = 15f,
						color = pribeTorBlack,
						text = header
					),
					Hideable(
						isVisible = { value() != null }
					) {
						Clickable(
							onClick = onValueChange,
							child = Text(
								width = Float.POSITIVE_INFINITY,
								textHorizontalAlign = left,
								size = 15f,
								color = pribeTorBlue,
								getText = { value() ?: "" }
							)
						)
					}
				)
			),
			PribeTorTumbler(getState = isChecked, onStateChange = setIsChecked)
		)
	)
)
