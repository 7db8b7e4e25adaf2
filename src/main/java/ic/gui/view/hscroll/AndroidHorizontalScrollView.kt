/*
 * Adapts the platform HorizontalScrollView into this toolkit's horizontal scroll view holding
 * exactly one child View. The child is pinned to the top edge, and the view can jump or animate to
 * the child's right edge. Layout settings are plain properties and the update callback can be
 * swapped. Intrinsic sizing is delegated to the HorizontalScrollView interface's own
 * implementation.
 */
package ic.gui.view.hscroll

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

import ic.android.ui.view.group.ext.setSingleChildView
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.gui.view.View
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidHorizontalScrollView (
		context: Context
) : android.widget.HorizontalScrollView(context),
		AndroidView,
		HorizontalScrollView
{

	init {
		// Lets children draw outside the padding and bounds, and shows neither a scrollbar nor
		// over-scroll effects.
		clipToPadding = false
		clipChildren = false
		isHorizontalScrollBarEnabled = false
		overScrollMode = OVER_SCROLL_NEVER
	}

	// Starts as DoNothingAction, so callUpdateAction does nothing until setUpdateAction replaces
	// it.
	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction () { onUpdateAction.run() }


	override var widthDp: Float = 0F
	override var heightDp: Float = 0F
	override var weight: Float = 1F
	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center


	private var childField: View? = null

	// Reading the child before one has been assigned throws through the !! assertion.
	override var child: View
		get() = childField!!
		set(value) {
			// Assigning the current child again returns early, so it is not re-attached. Any other
			// value must also be an android.view.View, or the cast throws.
			if (value == childField) return
			childField = value
			setSingleChildView(value as android.view.View)
		}

	override fun updateChildren() {
		super<HorizontalScrollView>.updateChildren()

		for (i in 0 until childCount) {
			val child = getChildAt(i)
			// Children of a HorizontalScrollView carry FrameLayout.LayoutParams. Assigning the
			// params back after changing gravity makes the change take effect.
			val layoutParams = child.layoutParams as FrameLayout.LayoutParams
			layoutParams.gravity = Gravity.TOP
			child.layoutParams = layoutParams
		}

	}

	override fun scrollToRight(toAnimate: Boolean) {
		// A 1200px child in a 400px viewport gives x = 800, the offset that brings the child's
		// right edge into view. A child must exist at index 0.
		val x = getChildAt(0).width - width
		if (toAnimate) smoothScrollTo(x, 0)
		else scrollTo(x, 0)
	}

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		// The explicit super picks the HorizontalScrollView interface's implementation from among
		// the inherited ones.
		return super<HorizontalScrollView>.getIntrinsicMinWidthInPx(containerHeight)
	}

	override fun getIntrinsicMinHeightInPx (containerWidth: Int) : Int {
		return super<HorizontalScrollView>.getIntrinsicMinHeightInPx(containerWidth)
	}

}
