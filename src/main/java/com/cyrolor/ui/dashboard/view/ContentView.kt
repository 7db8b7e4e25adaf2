/*
 * Assembles the scrollable body of the dashboard: a vertical scroll around a padded column of
 * blocks that the controller's block builders return. List order is screen order: banners, an
 * 18-unit transparent spacer, then address, remaining water, current orders, notifications and
 * favorites.
 */
package com.cyrolor.ui.dashboard.view

import com.cyrolor.ui.dashboard.DashboardViewController
import com.cyrolor.ui.dashboard.address.getAddressBlock
import com.cyrolor.ui.dashboard.banners.getBannersBlock
import com.cyrolor.ui.dashboard.currentorders.getCurrentOrdersBlock
import com.cyrolor.ui.dashboard.favorites.getFavoritesBlock
import com.cyrolor.ui.dashboard.notifs.getNotificationsBlock
import com.cyrolor.ui.dashboard.remainingwater.getRemainingWaterBlock

import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.align.Top
import ic.gui.view.group.column.ColumnView
import ic.gui.view.padding.PaddingView
import ic.gui.view.solid.SolidView
import ic.gui.view.vscroll.VerticalScrollView
import ic.struct.list.List

/**
 * Padding is 20 on each side, 16 on top and 20 at the bottom. Each block builder runs once, when
 * this view is built. Because the column animates layout changes, a block that grows or shrinks
 * later changes size with an animation.
 */
fun DashboardViewController.getContentView(): VerticalScrollView = VerticalScrollView(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	horizontalAlign = Center,
	verticalAlign = Center,
	child = PaddingView(
		horizontalAlign = Center,
		verticalAlign = Top,
		horizontal = 20F,
		top = 16F,
		bottom = 20F,
		child = ColumnView(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			horizontalAlign = Center,
			verticalAlign = Center,
			animateLayoutChanges = true,
			children = List(
				getBannersBlock(),
				SolidView(
					width = Float.POSITIVE_INFINITY,
					height = 18F,
					horizontalAlign = Center,
					verticalAlign = Center,
					color = Color.transparent
				),
				getAddressBlock(),
				getRemainingWaterBlock(),
				getCurrentOrdersBlock(),
				getNotificationsBlock(),
				getFavoritesBlock()
			)
		)
	)
)
