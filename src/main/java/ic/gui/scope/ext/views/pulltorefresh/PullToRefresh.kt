package ic.gui.scope.ext.views.pulltorefresh

import ic.gui.view.View
import ic.gui.view.container.decor.pulltorefresh.PullToRefreshView

/**
 * Refresh state is read on every update; the overscroll offset is passed through unchanged.
 */
fun PullToRefresh(
        child: View,
		refreshingOffset : Float,
        isRefreshing: () -> Boolean,
		onPullToRefresh : () -> Unit,
        onOverscrollOffsetChanged: (Float) -> Unit
) : PullToRefreshView = ic.gui.view.container.decor.pulltorefresh.constr.PullToRefresh(
	refreshingOffset = refreshingOffset,
	isRefreshing = isRefreshing,
	onPullToRefresh = onPullToRefresh,
	onOffset = onOverscrollOffsetChanged,
	subview = child
)
