/*
 * Builds the scrollable body of the home screen. A vertical scroll that fills its parent holds a
 * padded column. The column stacks the views of five child controllers from the top, so content
 * taller than the screen can scroll.
 */
package pribetor.home.view

import ic.gui.align.top
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import pribetor.home.HomeViewController

/**
 * Takes the five section controllers from the HomeViewController receiver. Their order in the
 * children list is their order on screen, and the column animates its layout changes between them.
 */
fun HomeViewController.ContentView(): VerticalScrollView {

    return VerticalScroll(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        child = Padding(
            horizontal = 16F,
            top = 8F,
            bottom = 16F,
            child = Column(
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
