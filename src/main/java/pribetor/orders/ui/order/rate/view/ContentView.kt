/*
 * Chooses what the rating screen shows: a waiting layout while the controller's answers are still
 * null, and the scrollable loaded layout once they are set.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.ui.common.view.WaitingLayout
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.stack.StackView
import ic.struct.value.cached.CachedVal
import pribetor.orders.ui.order.rate.RateOrderViewController

internal fun RateOrderViewController.ContentView(): SizePreservingDecoratorView = run {
    // Each layout is created by initValue when it is first read, so the loaded layout is not built
    // while still waiting.
    val waitingView by object : CachedVal<StackView>() {
        override fun initValue(): StackView = WaitingLayout()
    }
    val loadedLayout by object : CachedVal<VerticalScrollView>() {
        override fun initValue(): VerticalScrollView = LoadedLayout()
    }
    object : SizePreservingDecoratorView() {
        // Waiting indicator until the answers are loaded
        override val subview: View
            get() = if (answers == null) waitingView else loadedLayout
    }
}
