package pribetor.common.ui.view

import ic.graphics.color.Color
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * A screen filled with titleBarColor: the back bar under the top decor, then topView if given,
 * then the body taking the rest of the height. The body places its own bottom decor space.
 */
fun ViewScope.TitleBarScreen(
	titleBarColor: Color,
	onClickBack: () -> Unit,
	topView: (() -> View)? = null,
	body: () -> View
): StackView = Stack(
	Solid(color = titleBarColor),
	Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		children = (
			if (topView == null) List(TopDecorSpace(), TopBarOld(onClickBack), body())
			else List(TopDecorSpace(), TopBarOld(onClickBack), topView(), body())
		)
	)
)
