/*
 * Stack container holding the tumbler's children, with every layout and debug attribute fixed by
 * constructor arguments and its horizontal offset tied to the tumbler's phase.
 */
package ic.gui.view.tumbler

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.width
import ic.struct.list.List

internal class TumblerContent (

    children: List<View>,

    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,

    override val z: Int,

    override val translationY : Float,
    override val toExcludeFromBlur: Boolean,

    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

    private val tumbler: Tumbler

) : StackView() {


    override val subviews = children


    override fun afterUpdateContainer() {}
    override fun onCloseContainer () {}

    /**
     * Moves linearly from 0 at phase 0 to the free track length at phase 1; width 50 with handle
     * width 20 at phase 0.5 gives 15.
     */
    override val translationX get() = (
        tumbler.phase * (tumbler.width - tumbler.handle.width)
    )


}
