/*
 * Wraps one subview in a PaddingView whose four paddings are each summed once, at construction,
 * from a per-side, a per-axis and a uniform value.
 */
package pribetor.home.notifs.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class EmptyViewPadding2 (
    override val translationY: Float,
    left: Float,
    horizontal: Float,
    padding: Float,
    right: Float,
    top: Float,
    vertical: Float,
    bottom: Float,
    override val subview: View,
    override val layoutWeight: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean
) : PaddingView() {

    // Each side adds its own value, the value of its axis and the uniform padding
    override val leftPadding: Float = left + horizontal + padding
    /**
     * For example, right = 4, horizontal = 2 and padding = 16 give rightPadding 22. With only
     * padding = 16, as EmptyView passes for the outer wrapper, every side comes to 16.
     */
    override val rightPadding: Float = right + horizontal + padding
    override val topPadding: Float = top + vertical + padding
    override val bottomPadding: Float = bottom + vertical + padding

}
