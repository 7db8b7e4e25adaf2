/*
 * Builds a PullToRefreshView from plain values and lambdas, with each overridden member forwarding
 * to the matching argument, so callers set up pull-to-refresh without subclassing.
 */
package ic.gui.view.container.decor.pulltorefresh.constr

import ic.gui.view.View
import ic.gui.view.container.decor.pulltorefresh.PullToRefreshView

fun PullToRefresh(
    refreshingOffset: Float,
    isRefreshing: () -> Boolean,
    onPullToRefresh: () -> Unit,
    onOffsetFraction: (Float) -> Unit = {},
    onOffset: (Float) -> Unit = {},
    subview: View? = null
): PullToRefreshView = object : PullToRefreshView() {

    override val refreshingOffset = refreshingOffset

    // The lambda is called on every read, so the refreshing state is never captured once.
    override val isRefreshing get() = isRefreshing()

    override fun onPullToRefresh() = onPullToRefresh()
    override fun onOffsetFraction(offsetFraction: Float) = onOffsetFraction(offsetFraction)
    override fun onOffset(offset: Float) = onOffset(offset)

    override val subview = subview
}
