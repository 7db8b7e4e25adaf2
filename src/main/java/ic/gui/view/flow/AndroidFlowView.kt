/*
 * Adapts a FlowLayout into the ic.gui view tree. Layout fields are plain stored properties for a
 * parent layout to read. Assigning children rebuilds the Android child list, and the intrinsic
 * minimum sizes come from the AndroidViewGroup defaults. The update action is only stored by
 * setUpdateAction and runs only when callUpdateAction is called.
 */
package ic.gui.view.flow

import android.content.Context

import ic.android.ui.view.layout.flow.FlowLayout
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.group.AndroidViewGroup
import ic.gui.view.group.flow.FlowView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.struct.list.List

@Suppress("LeakingThis")
class AndroidFlowView (
    context: Context
): FlowLayout(context), AndroidViewGroup, FlowView {

    private var onUpdateAction: Action = DoNothingAction

    override var widthDp: Float = 0f
    override var heightDp: Float = 0f

    override var weight: Float = 0f
    override var horizontalAlign: Float = center
    override var verticalAlign: Float = center

    /**
     * Each assignment also writes the Android alpha, but the initial value of 0 is only stored and
     * never pushed to alpha.
     */
    override var opacity = 0f
        set(opacity) {
            field = opacity
            alpha = opacity
        }

    override fun setUpdateAction (action: Action) {
        onUpdateAction = action
    }

    override fun callUpdateAction () {
        this.onUpdateAction.run()
    }

    /**
     * Assigning children removes every current Android child and then re-adds each element in list
     * order. Every element must be an android.view.View, or the cast throws ClassCastException.
     */
    override var children: List<View> = List()
        set(children) {
            field = children
            removeAllViews()
            val length = children.length
            var index = 0L
            while (index < length) {
                addView(children.get(index) as android.view.View)
                index++
            }
        }

    /**
     * The explicit super qualifier picks the AndroidViewGroup implementation from among the
     * inherited ones, and the height query below does the same.
     */
    override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int {
        return super<AndroidViewGroup>.getIntrinsicMinWidthInPx(containerHeight)
    }

    override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int {
        return super<AndroidViewGroup>.getIntrinsicMinHeightInPx(containerWidth)
    }

    /**
     * Children may draw outside this view's bounds and outside its padding.
     */
    init {
        this.clipChildren = false
        this.clipToPadding = false
    }

}
