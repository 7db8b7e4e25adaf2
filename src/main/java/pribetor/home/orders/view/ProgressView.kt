/*
 * Wraps a caller-supplied list of views in a full-width row inside a card with corner radius 12, a
 * 1-unit gray outline, and padding of 12 horizontally and 8 vertically.
 */
package pribetor.home.orders.view

import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.struct.list.List
import pribetor.res.outlineGray

fun ProgressView(
    content: List<View>,
): CardView {
    // The content list becomes the Row's children directly, so the list order is the order of the
    // row.
    return Material(
        outlineColor = outlineGray,
        child = Padding(
            horizontal = 12f,
            vertical = 8f,
            child = Row(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                children = content,
            ),
        ),
        cornersRadius = 12f,
        outlineThickness = 1f,
    )
}
