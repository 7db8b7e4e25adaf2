/*
 * Lays out the given subviews in a row, using width, height, weight, alignment and opacity fixed
 * at construction, with debug names and colour passed through.
 */
package com.cyrolor.ui.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

class PribeTorTextInputRow(
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    override val opacity: Float,
    protected override val subviews: List<View>,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
) : RowView() {

    /**
     * Vertical translation is always 0, because the constructor takes no translation value.
     */
    override val translationY: Float get() = 0F

    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    override val layoutWeight: Float get() = weight

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign

}
