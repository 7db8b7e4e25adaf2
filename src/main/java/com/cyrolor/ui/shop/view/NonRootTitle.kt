package com.cyrolor.ui.shop.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.shop.ShopViewController
import ic.android.storage.res.getResImage
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

/**
 * The title over a subcategory: a bar with the back button (up to the parent category) and the
 * filters button, then the current category's name in the size of the root title. The name is read
 * on every update, since the same title serves every non-root category.
 */
fun ShopViewController.NonRootTitle(): ColumnView = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Row(
			width = Float.POSITIVE_INFINITY,
			height = 48f,
			children = List(
				Clickable(
					onClick = { onClickBack() },
					child = Image(
						width = 48f,
						height = 48f,
						scaleMode = ScaleMode.Center,
						image = getResImage(R.drawable.icon_back),
						tint = pribeTorBlue
					)
				),
				Space(),
				TitleButtons(),
				Space(8f)
			)
		),
		Padding(
			horizontal = 16f,
			bottom = 8f,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				size = 30f,
				font = Font.defaultBold,
				color = pribeTorBlack,
				getText = { category?.name?.value ?: "" }
			)
		)
	)
)
