/*
 * A vertical LinearLayout that fulfils the column view contract. Assigning children stores the
 * list and rebuilds the Android child views from it. The sizing and alignment fields are only held
 * here for other layout code to read. The animateLayoutChanges flag installs or removes a
 * LayoutTransition. Clipping is turned off so children can draw past the padding and bounds.
 */
package ic.gui.view.column

import android.animation.LayoutTransition
import android.content.Context
import android.view.ViewGroup
import ic.android.ui.view.group.ext.setChildren
import ic.android.ui.view.layout.linear.LinearLayout
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.group.AndroidViewGroup
import ic.gui.view.group.column.ColumnView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.struct.list.List

class AndroidColumnView(context: Context) :

	LinearLayout(
		context
	),

	AndroidViewGroup,

	ColumnView

{



	override var animateLayoutChanges = false; set(value) {
		// The transition is only rebuilt on an actual change, so assigning true twice keeps the
		// existing transition.
		if (value != field) {
			field = value
			// Enables all five transition types; assigning null turns layout animations off.
			layoutTransition = if (value) {
				LayoutTransition().apply {
					enableTransitionType(LayoutTransition.APPEARING)
					enableTransitionType(LayoutTransition.CHANGE_APPEARING)
					enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
					enableTransitionType(LayoutTransition.CHANGING)
					enableTransitionType(LayoutTransition.DISAPPEARING)
				}
			} else null
		}
	}



	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction(action: Action) { onUpdateAction = action }

	override fun callUpdateAction() { onUpdateAction.run() }



	override var widthDp: Float = 0f

	override var heightDp: Float = 0f



	override var weight: Float = 1f

	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center



	override fun getIntrinsicMinWidthInPx(containerHeight: Int): Int {
		// Takes ColumnView's default implementation rather than one from another supertype.
		return super<ColumnView>.getIntrinsicMinWidthInPx(containerHeight)
	}

	override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int {
		return super<ColumnView>.getIntrinsicMinHeightInPx(containerWidth)
	}



	override var children = List<View>(); set(value) {
		// The field is updated before the real ViewGroup children are synced, so reads of children
		// already see the new list.
		field = value
		(this as ViewGroup).setChildren(value)
	}



	init {
		// Unclipped drawing lets children, and any running transitions, show outside the padding
		// and view bounds.
		clipToPadding = false
		clipChildren = false
		orientation = VERTICAL
	}



}
