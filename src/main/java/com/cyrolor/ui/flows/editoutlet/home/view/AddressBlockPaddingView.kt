/*
 * A padding decorator whose side paddings are each built by adding a side-specific value, an axis
 * value and a uniform value, so callers can set any mix of the three.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

@Suppress("SpellCheckingInspection")
internal class AddressBlockPaddingView (
    override val translationY: Float,
    override val subview: View,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean,
    private val left: Float,
    private val right: Float,
    private val top: Float,
    private val bottom: Float,
    private val horizontal: Float,
    private val vertical: Float,
    private val padding: Float,
    override val layoutWeight: Float
) : PaddingView() {

    /**
     * For example left = 2, horizontal = 4, padding = 1 gives leftPadding 7; these getters
     * recompute on each read.
     */
    override val leftPadding get() = left + horizontal + padding
    override val rightPadding get() = right + horizontal + padding
    override val topPadding get() = top + vertical + padding
    override val bottomPadding get() = bottom + vertical + padding

}
