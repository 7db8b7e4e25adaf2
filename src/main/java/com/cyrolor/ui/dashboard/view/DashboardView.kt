/*
 * Stacks the whole dashboard screen: a white backdrop, a column with TopDecorSpace, a 48-unit gap
 * and the scrolling content, and TitleView as the last stack child.
 */
package com.cyrolor.ui.dashboard.view

import com.cyrolor.ui.dashboard.DashboardViewController

import ic.graphics.color.Color
import ic.gui.align.Center
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.stack.StackView
import ic.gui.view.solid.SolidView
import ic.struct.list.List

/**
 * TitleView sits beside the column, not in it. The column reserves its own top space, and its
 * layout changes are not animated.
 */
fun DashboardViewController.DashboardView(): StackView = StackView(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	horizontalAlign = Center,
	verticalAlign = Center,
	children = List(
		SolidView(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			horizontalAlign = Center,
			verticalAlign = Center,
			color = Color.white
		),
		ColumnView(
			width = Float.POSITIVE_INFINITY,
			height = Float.POSITIVE_INFINITY,
			horizontalAlign = Center,
			verticalAlign = Center,
			animateLayoutChanges = false,
			children = List(
				TopDecorSpace(),
				SolidView(
					width = Float.POSITIVE_INFINITY,
					height = 48F,
					horizontalAlign = Center,
					verticalAlign = Center,
					color = Color.transparent
				),
				getContentView()
			)
		),
		TitleView()
	)
)
