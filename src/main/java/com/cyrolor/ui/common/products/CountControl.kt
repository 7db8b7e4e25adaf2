/*
 * Builds the cart counter as an anonymous RowView with fixed layout and debug properties, holding
 * a hideable minus, a hideable count, a gap and the plus. Visibility, the count text and whether
 * plus takes taps all come from the passed lambdas at render time. The caller therefore owns the
 * count, and the control itself never changes it; it only reports taps through the two click
 * callbacks.
 */
package com.cyrolor.ui.common.products

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.hideable.Hideable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

/**
 * The cart count of an editable product row: minus, the count, plus. While the count is 0 only
 * plus shows, and plus takes no taps while canIncrement is false. Both lambdas are read on every
 * update.
 */
fun CountControl(
    count: () -> Int,
    canIncrement: () -> Boolean,
    onClickDecrement: () -> Unit,
    onClickIncrement: () -> Unit,
): View = object : RowView() {

    // Shared by both icons, so minus and plus keep the same 28 size.
    private val buttonSize = 28f

    override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = 1f
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val opacity: Float get() = 1f
    override val translationY: Float get() = 0f
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null

    // The views are built once, and only the lambdas change what shows. With count 0 the row shows
    // just the 8 gap and plus; with count 3 it shows minus, "3", the gap and plus.
    override val subviews: List<View> = List(
        Hideable(isVisible = { count() > 0 }) {
            Clickable(
                onClick = onClickDecrement,
                child = Image(width = buttonSize, height = buttonSize, image = getResImage(R.drawable.ic_minus))
            )
        },
        Hideable(isVisible = { count() > 0 }) {
            // The text is re-read from count on each update, so it follows the caller's value
            // without rebuilding.
            Text(
                width = Float.NEGATIVE_INFINITY,
                textHorizontalAlign = center,
                size = 15f,
                font = Font.defaultBold,
                color = pribeTorBlack,
                getText = { count().toString() }
            )
        },
        Space(width = 8f),
        Clickable(
            child = Image(width = buttonSize, height = buttonSize, image = getResImage(R.drawable.ic_plus)),
            isClickEnabled = canIncrement,
            onClick = onClickIncrement
        )
    )
}
