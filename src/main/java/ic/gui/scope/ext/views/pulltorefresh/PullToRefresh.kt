package ic.gui.scope.ext.views.pulltorefresh

import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.pulltorefresh.PullToRefreshView
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1

fun ViewScope.PullToRefresh(
        child: View,
		refreshingOffset : Float,
        isRefreshing: () -> Boolean,
		onPullToRefresh : () -> Unit,
        onOverscrollOffsetChanged: (Float) -> Unit
) : View = createPullToRefreshView().apply {
	widthDp = Float.POSITIVE_INFINITY
	heightDp = Float.POSITIVE_INFINITY
	this.child = child
	this.refreshingOffsetDp = refreshingOffset
    // The lambdas are wrapped in Action and Action1 objects, and arguments are passed through
    // unchanged.
    onPullToRefreshAction = object : Action {
        override fun run() {
            onPullToRefresh()
        }
    }
	onOverscrollOffsetChangedAction = object : Action1<Float> {
        override fun run(arg: Float) {
            onOverscrollOffsetChanged(arg)
        }
    }
	updateAction = object : Action {
		override fun run() {
			// Refresh state is read on every update. this@apply separates the view's property from
			// the isRefreshing parameter of the same name.
			this@apply.isRefreshing = isRefreshing()
		}
	}
}
