/*
 * Builds the personal offers screen as three layers in one stack: a white backdrop, a column
 * holding the scrolling offer content above a fixed footer, and a top bar laid last so it sits
 * over the scroll area. The footer and the top bar each pair a white Solid with their content
 * inside a Material, so scrolled content never shows through them. BottomDecorSpace ends the
 * footer column, and TopDecorSpace starts the top bar column.
 */
package com.cyrolor.ui.checkout.personaloffers.view

import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import ic.graphics.color.Color
import ic.gui.align.top
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.struct.list.List

/**
 * The scrolling column also starts with TopDecorSpace, so its first item clears the same top inset
 * as the overlaid bar before the spacer adds the bar's own room.
 */
fun PersonalOffersViewController.PersonalOffersView() = Stack(

    Solid(color = Color.White),

    Column(

        VerticalScroll(
            child = Column(
                width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                verticalAlign = top,
                children = List(
                    TopDecorSpace(),
                    // Leaves room for the top bar overlaid above the scrolling content
                    Solid(height = 48, color = Color.Transparent),
                    ContentView()
                )
            )
        ),

        Material(
            child = Stack(
                width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
                children = List(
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
        )

    ),

    Material(
        verticalAlign = top,
        child = Stack(
            width = Float.POSITIVE_INFINITY, height = Float.NEGATIVE_INFINITY,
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
