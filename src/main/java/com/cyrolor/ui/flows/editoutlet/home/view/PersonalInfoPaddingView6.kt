/*
 * Padding wrapper around a single child view, where each side's padding is the sum of three
 * constructor values: one for that side, one for its axis and one shared by all sides.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PersonalInfoPaddingView6(
    override var translationY: Float,
    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,
    private val child: View,
    override var layoutWeight: Float,
    override var debugName: String,
    override var debugColor: Color?,
    override var touchDebugName: String,
    override var isManualDrawEnabled: Boolean,
) : PaddingView() {

    override val subview: View get() = child

    /**
     * Example: left 4, horizontal 8 and padding 2 give leftPadding 14. Each getter recomputes the
     * sum on every read, but all its inputs are vals, so the result never changes.
     */
    override val leftPadding get() = left + horizontal + padding

    override val rightPadding get() = right + horizontal + padding

    override val topPadding get() = top + vertical + padding

    override val bottomPadding get() = bottom + vertical + padding

}
