/*
 * A horizontal linear layout that implements RowView, with clipping turned off so that children
 * may draw outside their bounds. Assigning the children list rebuilds the Android children in list
 * order.
 */
package ic.gui.view.row

import android.content.Context
import android.view.ViewGroup
import ic.android.ui.view.layout.linear.LinearLayout
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.group.AndroidViewGroup
import ic.gui.view.group.row.RowView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.struct.list.List

class AndroidRowView (
	context: Context
) :
	LinearLayout(context),
	AndroidViewGroup,
	RowView
{
	
	
	init {
		setOrientation(android.widget.LinearLayout.HORIZONTAL)
		setClipChildren(false)
		setClipToPadding(false)
	}
	
	
	private var onUpdateAction: Action = DoNothingAction
	
	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}
	
	override fun callUpdateAction () {
		onUpdateAction.run()
	}
	
	
	override var widthDp: Float = 0f
	
	override var heightDp: Float = 0f
	
	// Defaults to zero here, while the pull-to-refresh and solid views default to one.
	override var weight: Float = 0f
	
	override var horizontalAlign: Float = center
	
	override var verticalAlign: Float = center
	
	
	// The initializer writes the backing field without running the setter, so the view's alpha
	// stays at its own default until opacity is assigned.
	override var opacity: Float = 0f
		set (value) {
			field = value
			setAlpha(value)
		}
	
	override var children: List <View> = List()
		set (value) {
			field = value
			val group: ViewGroup = this
			// Rebuilds from scratch on every assignment; an element that is not an Android view
			// makes the cast throw partway through.
			group.removeAllViews()
			val length = value.length
			var index = 0L
			while (index < length) {
				group.addView(value.get(index) as android.view.View)
				index++
			}
		}
	
	
	// Width comes from RowView and height from AndroidViewGroup.
	override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int =
		super<RowView>.getIntrinsicMinWidthInPx(containerHeight)
	
	override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int =
		super<AndroidViewGroup>.getIntrinsicMinHeightInPx(containerWidth)
	
}
