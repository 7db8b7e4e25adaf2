/*
 * Assembles the full home screen from a stack holding a white solid and a column of title,
 * scrollable content and bottom-bar space.
 */
package pribetor.home.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import pribetor.home.HomeViewController
import pribetor.main.ui.view.BottomBarSpace

/**
 * ContentView sits between TitleView and BottomBarSpace, so only the middle section scrolls while
 * the title stays in place.
 */
fun HomeViewController.View(): StackView = Stack(
    width = Float.POSITIVE_INFINITY,
    height = Float.POSITIVE_INFINITY,
    children = List(
        Solid(Color.white),
        Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            children = List(
                TitleView(),
                ContentView(),
                BottomBarSpace()
            )
        )
    )
)
