package pribetor.home.view

import ic.gui.align.top
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import pribetor.home.HomeViewController

/**
 * Scrolling body of the home screen. Sections appear top to bottom in list order, and their layout
 * changes are animated, so reordering the list reorders the screen.
 */
fun HomeViewController.ContentView(): VerticalScrollView {

    // The padding sits inside the scroll view, so it scrolls along with the sections.
    return VerticalScrollView(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        child = PaddingView(
            horizontal = 16F,
            top = 8F,
            bottom = 16F,
            child = ColumnView(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                verticalAlign = top,
                toAnimateLayoutChanges = true,
                children = List(
                    Controller(bannersViewController),
                    Controller(remainingWaterViewController),
                    Controller(currentOrdersViewController),
                    Controller(notificationsViewController),
                    Controller(favoritesViewController)
                )
            )
        )
    )

}
