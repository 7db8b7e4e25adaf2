/*
 * Provides a touch area for the promos button that switches the bottom bar to the Promos page
 * through the setPage callback. Only primary clicks act, while secondary clicks are disabled and
 * their handler does nothing.
 */
package pribetor.main.ui.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

import pribetor.main.ui.state.BottomBarPage

class PromosButtonClickable(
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
    private val setPage: (BottomBarPage) -> Unit
) : ClickableView() {


    override val isSecondaryClickEnabled: Boolean
        get() = false

    /**
     * The same clickExtraRadius widens the touch area on all four sides; for example, 8 widens a
     * 40-wide button's touch span to 56.
     */
    override val touchExtraRadiusLeft: Float
        get() = clickExtraRadius

    override val touchExtraRadiusRight: Float
        get() = clickExtraRadius

    override val touchExtraRadiusTop: Float
        get() = clickExtraRadius

    override val touchExtraRadiusBottom: Float
        get() = clickExtraRadius

    override fun onClick() {
        setPage(BottomBarPage.Promos)
    }

    override fun onSecondaryClick() {

    }

}
