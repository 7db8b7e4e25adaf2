/*
 * Builds the email-editing screen as a full-size stack. A plain white layer forms the background,
 * and a centred column holds DecorView between a top and a bottom decor space.
 */
package com.cyrolor.ui.profile.personal.email.view

import com.cyrolor.ui.profile.personal.email.EditEmailViewController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Infinite width and height with weight 1 let the stack and the inner column take all the space
 * their parent offers. Centred alignment on both keeps the content in the middle.
 */
fun EditEmailViewController.EditEmailScreen(): StackView = Stack(
    width = Float.POSITIVE_INFINITY,
    height = Float.POSITIVE_INFINITY,
    weight = 1F,
    horizontalAlign = center,
    verticalAlign = center,
    opacity = 1F,
    children = List(
        Solid(color = Color.white),
        Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            weight = 1F,
            horizontalAlign = center,
            verticalAlign = center,
            opacity = 1F,
            children = List(
                TopDecorSpace(),
                DecorView(),
                BottomDecorSpace()
            )
        )
    )
)
