/*
 * Builds one labeled step for a progress row: a thin rounded bar, a 4-unit gap, then a small black
 * caption showing name, all padded 4 on each side and stretched to full width. The bar's fill and
 * outline colors come from lambdas that call isHighlighted, so the highlight state is read from
 * the caller's function rather than fixed as a value when the view is built.
 */
package pribetor.home.orders.view

import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.padding.PaddingView
import ic.struct.list.List
import pribetor.res.outlineBlue
import pribetor.res.outlineGray

fun ProgressItemView(
    name: String,
    isHighlighted: () -> Boolean,
): PaddingView {
    // A highlighted step gets solid blue with a gray outline; any other step gets the same blue at
    // alpha 0.1 with a blue outline.
    return Padding(
        horizontal = 4f,
        child = Column(
            width = Float.POSITIVE_INFINITY,
            verticalAlign = top,
            children = List(
                Material(
                    child = Space(
                        width = Float.POSITIVE_INFINITY,
                        height = 6f,
                    ),
                    cornersRadius = 3f,
                    getBackgroundColor = {
                        if (isHighlighted()) pribeTorBlue
                        else pribeTorBlue.copy(alpha = 0.1f)
                    },
                    getOutlineColor = {
                        if (isHighlighted()) outlineGray
                        else outlineBlue
                    },
                ),
                Space(
                    height = 4f,
                ),
                Text(
                    width = Float.POSITIVE_INFINITY,
                    size = 8f,
                    color = Color.black,
                    text = name,
                ),
            ),
        ),
    )
}
