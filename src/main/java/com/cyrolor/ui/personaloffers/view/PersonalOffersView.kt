package com.cyrolor.ui.personaloffers.view

import com.cyrolor.ui.personaloffers.PersonalOffersViewController
import ic.graphics.color.Color
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.struct.list.List

/**
 * The personal offers screen: the scrolling content with the footer pinned below it, and the top
 * bar laid over the content. The content opens with a 48-unit spacer, the height of the top bar,
 * so its first rows start below the bar.
 */
@Suppress("FunctionName")
fun PersonalOffersView(viewController: PersonalOffersViewController): View = with(viewController) {
    Stack(

        Solid(color = Color.White),

        Column(

            VerticalScroll(
                child = Column(
                    width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                    verticalAlign = top,
                    children = List(
                        TopDecorSpace(),
                        Solid(height = 48F, color = Color.Transparent),
                        ContentView()
                    )
                )
            ),

            Material(
                child = Stack(
                    Solid(color = Color.White),
                    Column(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        children = List(
                            FooterContentView(),
                            BottomDecorSpace()
                        )
                    )
                )
            )

        ),

        Material(
            // Material takes its alignment from its child, so the top alignment sits on the stack.
            child = Stack(
                width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                verticalAlign = top,
                children = List(
                    Solid(color = Color.White),
                    Column(
                        width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                        children = List(
                            TopDecorSpace(),
                            TopBar()
                        )
                    )
                )
            )
        )

    )
}
