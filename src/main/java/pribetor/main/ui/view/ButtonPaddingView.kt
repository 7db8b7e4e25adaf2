/*
 * Pads one child view, summing three inputs per side: a side-specific value, an axis value shared
 * with the opposite side, and a uniform value shared by all four sides.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class ButtonPaddingView(
    override val translationY: Float,
    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,
    private val child: View,
    override val layoutWeight: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean,
) : PaddingView() {

    /**
     * For example, left 4, horizontal 8 and padding 2 give a left padding of 14; the getters
     * recompute from the fixed constructor values on each read.
     */
    override val leftPadding: Float get() = left + horizontal + padding
    override val rightPadding: Float get() = right + horizontal + padding
    override val topPadding: Float get() = top + vertical + padding
    override val bottomPadding: Float get() = bottom + vertical + padding

    override val subview: View get() = child

}
