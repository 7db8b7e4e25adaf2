/*
 * Padding wrapper whose four paddings are each the sum of a side value, an axis value and a
 * uniform value, computed again on every read.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

internal class ApartmentEntrancePaddingView(
    override val translationY: Float,
    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,
    override val subview: View,
    override val layoutWeight: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val manualDrawEnabled: Boolean,
) : PaddingView() {
    /**
     * Example: left = 4, horizontal = 8, padding = 2 gives leftPadding 14. ApartmentEntryField
     * passes pribeTorPadding for horizontal and vertical and zero for the rest, so each side
     * equals pribeTorPadding.
     */
    override val leftPadding: Float get() = left + horizontal + padding
    override val rightPadding: Float get() = right + horizontal + padding
    override val topPadding: Float get() = top + vertical + padding
    override val bottomPadding: Float get() = bottom + vertical + padding
    override val isManualDrawEnabled: Boolean get() = manualDrawEnabled
}
