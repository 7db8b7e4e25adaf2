package pribetor.common.ui.view

import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

/**
 * The body takes the height left above the footer, which stays pinned above the bottom decor.
 */
fun ViewScope.FooterScreen(
	footer: () -> View,
	body: () -> View
): ColumnView = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.POSITIVE_INFINITY,
	children = List(body(), footer(), BottomDecorSpace())
)
