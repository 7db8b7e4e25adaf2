package com.cyrolor.ui.profile.personal.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorHalfPadding
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.profile.personal.PersonalDataViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * The personal data screen laid out like the edit screens: a bar with the back button, the title,
 * then ContentView() below them.
 */
fun PersonalDataViewController.DecorView(): ColumnView = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	children = List<View>(
		Row(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = List<View>(
				Space(pribeTorHalfPadding),
				Clickable(
					onClick = goBack,
					child = Image(
						width = 40F, height = 40F,
						scaleMode = ScaleMode.Center,
						image = getResImage(R.drawable.icon_back)
					)
				),
				Space()
			)
		),
		Padding(
			horizontal = pribeTorPadding,
			vertical = pribeTorHalfPadding,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				size = 22F,
				font = Font.defaultBold,
				color = pribeTorBlack,
				text = getResString(R.string.label_personal_data)
			)
		),
		ContentView()
	)
)
