package pribetor.inbox.ui.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack

import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.pulltorefresh.PullToRefresh
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

import pribetor.common.ui.view.TopBarOld
import pribetor.inbox.ui.InboxViewController
import pribetor.inbox.ui.impl.onPullToRefresh

/**
 * White screen: back bar, the "notifications" title, then the list, which reloads on pull down.
 */
fun InboxViewController.InboxView(): StackView = Stack(
	Solid(color = Color.white),
	Column(
		width = Float.POSITIVE_INFINITY,
		height = Float.POSITIVE_INFINITY,
		children = List(
			TopDecorSpace(),
			TopBarOld { goBack() },
			Padding(
				horizontal = 20F,
				bottom = 8F,
				child = Text(
					width = Float.POSITIVE_INFINITY,
					size = 30F,
					font = Font.defaultBold,
					color = pribeTorBlack,
					text = getResString(R.string.notifications)
				)
			),
			PullToRefresh(
				child = ContentView(),
				refreshingOffset = 96F,
				// A running load shows the refresh spinner.
				isRefreshing = { loadTask != null },
				onPullToRefresh = { onPullToRefresh() },
				onOverscrollOffsetChanged = {}
			),
			BottomDecorSpace()
		)
	)
)
