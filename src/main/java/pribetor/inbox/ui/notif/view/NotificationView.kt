package pribetor.inbox.ui.notif.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import pribetor.common.ui.view.TopBarOld
import pribetor.inbox.ui.notif.NotificationViewController

/**
 * White screen with the back bar above the notification's content.
 */
fun NotificationViewController.NotificationView(): StackView = Stack(
	Solid(color = Color.white),
	Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		children = List(
			TopDecorSpace(),
			TopBarOld { goBack() },
			ContentView(),
			BottomDecorSpace()
		)
	)
)
