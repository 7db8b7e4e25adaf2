/*
 * Builds the orders screen as an extension of OrdersViewController: a title-bar screen whose back
 * action calls goBack, with a body that switches between a waiting layout, an empty layout and a
 * scrolling orders list. The switch happens in a SizePreservingDecorator lambda that reads
 * ordersGroups.
 */
package pribetor.orders.ui.view

import com.cyrolor.ui.common.view.WaitingLayout
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.SizePreservingDecorator
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.group.stack.StackView
import ic.struct.value.cached.Cached
import ic.struct.value.ext.getValue
import ic.struct.list.List
import pribetor.common.ui.view.TitleBarScreen
import pribetor.orders.ui.OrdersViewController
import pribetor.res.pribeTorLighterBlue

fun OrdersViewController.View() : StackView {

    return TitleBarScreen(
        titleBarColor = pribeTorLighterBlue,
        onClickBack = { goBack() },
        topView = { TitleBottomView() }
    ) {

        run {

            // The views are wrapped in Cached and read through delegated properties, so each
            // factory lambda is handed to Cached instead of being called here.
            val waitingView by Cached { WaitingLayout() }
            val emptyView by Cached { EmptyLayout() }
            val nonEmptyView by Cached {
                VerticalScroll(
                    width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, weight = 1f,
                    horizontalAlign = center, verticalAlign = center,
                    child = Column(
                        width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, weight = 1f,
                        horizontalAlign = center, verticalAlign = center,
                        children = List(NonEmptyView(), Space())
                    )
                )
            }

            // BottomDecorSpace is the column's second child, so it sits below whichever state view
            // is shown.
            Column(
                width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, weight = 1f,
                horizontalAlign = center, verticalAlign = center,
                children = List(SizePreservingDecorator {
                    // Not loaded yet -> waiting, loaded but empty -> empty layout, otherwise the orders list
                    val ordersGroups = ordersGroups
                    // Copying ordersGroups into a local val lets the null check smart-cast it, so
                    // count can be read on the next branch.
                    when {
                        ordersGroups == null -> waitingView
                        // For example, a loaded list with count 0L shows emptyView, and a count of
                        // 3L falls through to nonEmptyView.
                        ordersGroups.count == 0L -> emptyView
                        else -> nonEmptyView
                    }
                },
                BottomDecorSpace())
            )

        }

    }

}
