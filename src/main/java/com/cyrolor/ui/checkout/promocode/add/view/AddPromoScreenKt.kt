package com.cyrolor.ui.checkout.promocode.add.view

import com.cyrolor.R
import com.cyrolor.ui.checkout.promocode.add.AddPromoViewController
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.top
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.struct.list.List

/**
 * The header is stacked with z = 1 and gets its own white Solid, so it stays on top of ContentView
 * and hides whatever passes under it. The back icon's Padding sits inside Clickable, so the tap
 * area includes that padding. The leading Space of pribeTorPadding / 2 plus the inner
 * pribeTorPadding / 2 puts the icon one full pribeTorPadding from the edge.
 */
fun AddPromoViewController.AddPromoScreen() = Stack(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	children = List(
		Solid(
			color = Color.white
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			children = List(
				Stack(
					width = Float.POSITIVE_INFINITY,
					height = Float.NEGATIVE_INFINITY,
					verticalAlign = top,
					z = 1,
					children = List(
						Solid(
							color = Color.white
						),
						Column(
							width = Float.POSITIVE_INFINITY,
							height = Float.NEGATIVE_INFINITY,
							children = List(
								TopDecorSpace(),
								Row(
									width = Float.POSITIVE_INFINITY,
									height = Float.NEGATIVE_INFINITY,
									children = List(
										Space(pribeTorPadding / 2),
										Clickable(
											onClick = goBack,
											child = Padding(
												padding = pribeTorPadding / 2,
												child = Image(
													width = Float.NEGATIVE_INFINITY,
													height = Float.NEGATIVE_INFINITY,
													image = getResImage(R.drawable.icon_back)
												)
											)
										),
										Space()
									)
								)
							)
						)
					)
				),
				ContentView(),
				BottomDecorSpace()
			)
		)
	)
)
