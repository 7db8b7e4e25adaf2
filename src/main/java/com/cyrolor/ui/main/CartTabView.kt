/*
 * A clickable area for the Cart tab of the bottom bar. Its touch and layout settings all come from
 * the constructor, and a primary click asks the activity to switch to the Cart page.
 */
package com.cyrolor.ui.main

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import pribetor.main.ui.state.BottomBarPage

internal class CartTabView (
    private val clickEnabledValue: Boolean,
    private val clickTouchDirectiveValue: TouchDirective,
    private val clickExtraRadiusValue: Float,
    private val widthValue: Float,
    private val heightValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String,
    private val activity: MainActivity,
)
    : ClickableView()
{
    override val isClickEnabled: Boolean get() = clickEnabledValue
    override val clickTouchDirective: TouchDirective get() = clickTouchDirectiveValue
    /**
     * A single extra radius widens the touch area equally on all four sides; for example, 8 adds 8
     * on the left, right, top and bottom.
     */
    override val touchExtraRadiusLeft get() = clickExtraRadiusValue
    override val touchExtraRadiusRight get() = clickExtraRadiusValue
    override val touchExtraRadiusTop get() = clickExtraRadiusValue
    override val touchExtraRadiusBottom get() = clickExtraRadiusValue
    override val layoutWidth get() = widthValue
    override val layoutHeight get() = heightValue
    override val layoutWeight get() = weightValue
    override val layoutHorizontalAlign get() = horizontalAlignValue
    override val layoutVerticalAlign get() = verticalAlignValue
    override val debugName get() = debugNameValue
    override val debugColor get() = debugColorValue
    override val touchDebugName get() = touchDebugNameValue

    /**
     * Only the primary click navigates; what switching pages involves is decided by goToPage.
     */
    override fun onClick() {
        activity.goToPage(BottomBarPage.Cart)
    }

    /**
     * Secondary clicks are disabled, and their handler does nothing.
     */
    override val isSecondaryClickEnabled get() = false
    override fun onSecondaryClick() {}
}
