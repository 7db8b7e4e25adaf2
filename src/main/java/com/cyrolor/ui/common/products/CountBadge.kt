/*
 * Builds a small square badge that shows an integer count as bold white text centred over a light
 * gray fill, inside a rounded material card. A Stack puts the Solid background under the Text, and
 * the one size value sets both the width and the height of the stack.
 */
package com.cyrolor.ui.common.products

import com.cyrolor.ui.common.colors.pribeTorLightGray
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.card.CardView
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.struct.list.List

fun CountBadge(
    count: Int,
): CardView {
    // With a 28 side and a corner radius of 14, which is half the side, the badge is drawn as a
    // circle.
    val size: Float = 28f
    return Material(
        Stack(
            children = List(
            Solid(
                color = pribeTorLightGray
            ),
            Text(
                width = Float.NEGATIVE_INFINITY,
                text = count.toString(),
                horizontalAlign = center,
                verticalAlign = center,
                textHorizontalAlign = left,
                size = 15f,
                font = Font.defaultBold,
                color = Color.white,
            ),
            ),
            width = size,
            height = size,
            horizontalAlign = center,
            verticalAlign = center,
        ),
        cornersRadius = 14f,
    )
}
