package com.cyrolor.ui.profile.personal.phone.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

/**
 * Padding around the clear button's icon. Each side adds its own value, the axis value and the
 * shared padding, so horizontal and vertical pribeTorPadding put pribeTorPadding on every side.
 */
class ClearButtonPaddingView(
    override val translationY: Float,
    leftPadding: Float,
    horizontalPadding: Float,
    padding: Float,
    rightPadding: Float,
    topPadding: Float,
    verticalPadding: Float,
    bottomPadding: Float,
    override val subview: View,
    override val layoutWeight: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    override val isManualDrawEnabled: Boolean
): PaddingView() {

    override val leftPadding = leftPadding + horizontalPadding + padding
    override val rightPadding = rightPadding + horizontalPadding + padding
    override val topPadding = topPadding + verticalPadding + padding
    override val bottomPadding = bottomPadding + verticalPadding + padding

}
