/*
 * A clickable bottom-bar area that switches the activity to the Catalog page on a primary click;
 * enablement, touch directive and layout all come from the constructor.
 */
package com.cyrolor.ui.main

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView
import pribetor.main.ui.state.BottomBarPage

class BottomBarCatalogClick (
    override val isClickEnabled: Boolean,
    override val clickTouchDirective: TouchDirective,
    private val clickExtraRadius: Float,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    
    private val activity: MainActivity,
) : ClickableView() {
    
    /**
     * The one clickExtraRadius widens the touch area equally on all four sides; for example 8 adds
     * 8 to each of left, right, top and bottom.
     */
    override val touchExtraRadiusLeft get() = clickExtraRadius
    override val touchExtraRadiusRight get() = clickExtraRadius
    override val touchExtraRadiusTop get() = clickExtraRadius
    override val touchExtraRadiusBottom get() = clickExtraRadius
    
    /**
     * Switching the page is left to activity.goToPage; this view keeps no page state of its own.
     */
    override fun onClick() {
        activity.goToPage(BottomBarPage.Catalog)
    }
    
    /**
     * Secondary clicks are switched off, and their handler does nothing.
     */
    override val isSecondaryClickEnabled get() = false
    override fun onSecondaryClick() {}
    
}
