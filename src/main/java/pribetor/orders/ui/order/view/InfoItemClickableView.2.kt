/*
 * A clickable view whose click and secondary-click handlers do nothing. Its layout, debug values
 * and primary click settings come straight from the constructor.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.touch.TouchDirective
import ic.gui.view.container.empty.touch.ClickableView

class InfoItemClickableView constructor(

    isClickEnabled: Boolean,

    clickTouchDirective: TouchDirective,

    private val clickExtraRadius: Float,

    override val layoutWidth: Float,

    override val layoutHeight: Float,

    override val layoutWeight: Float,

    override val layoutHorizontalAlign: Float,

    override val layoutVerticalAlign: Float,

    override val debugName: String?,

    override val debugColor: Color?,

    override val touchDebugName: String?,

): ClickableView() {


    override val isClickEnabled = isClickEnabled
    override val clickTouchDirective = clickTouchDirective


    override fun onClick() {

    }


    /**
     * Secondary click is always reported as disabled.
     */
    override val isSecondaryClickEnabled get() = false

    override fun onSecondaryClick() {

    }


    /**
     * All four sides return the same clickExtraRadius, so a value of 8 widens the touch area by 8
     * on the left, top, right and bottom.
     */
    override val touchExtraRadiusLeft get() = clickExtraRadius

    override val touchExtraRadiusTop get() = clickExtraRadius

    override val touchExtraRadiusRight get() = clickExtraRadius

    override val touchExtraRadiusBottom get() = clickExtraRadius





}
