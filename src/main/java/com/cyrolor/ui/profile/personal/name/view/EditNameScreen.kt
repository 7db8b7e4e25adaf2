/*
 * Builds the edit-name screen as a stack filling its parent, with a white solid and a column that
 * places DecorView between top and bottom decor spaces.
 */
package com.cyrolor.ui.profile.personal.name.view

import com.cyrolor.ui.profile.personal.name.EditNameViewController
import ic.graphics.color.Color
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Infinite width and height ask the stack and the column to take all the space they are given; the
 * solid is listed first, so the column is layered over the white background.
 */
fun EditNameViewController.EditNameScreen(): StackView =
    Stack(
        width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY,
        children = List(
            Solid(Color.white),
            Column(
                width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY,
                children = List(
                    TopDecorSpace(),
                    DecorView(),
                    BottomDecorSpace()
                )
            )
        )
    )
