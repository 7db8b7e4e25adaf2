/*
 * Base for views that show one child inside a FrameLayout, with clipping turned off so the child
 * can draw past the frame. Setting child stores it and hands the old and new children to
 * implSetChild, which by default swaps the layout's single Android child.
 */
package ic.gui.view.decor

import android.content.Context
import android.widget.FrameLayout

import ic.android.ui.view.group.ext.setSingleChildView
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.gui.view.View
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

/* AndroidDecoratorView */

abstract class AndroidDecoratorView (context: Context) : AndroidView,
	FrameLayout(context),
	DecoratorView {

	protected var childField: View? = null

	private var onUpdateAction: ic.ifaces.action.Action = DoNothingAction

	override var widthDp: Float = 0f
	override var heightDp: Float = 0f
	override var weight: Float = 1f
	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center

	init {
		this.clipToPadding = false
		this.clipChildren = false
	}

	override fun setUpdateAction(action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction() {
		onUpdateAction.run()
	}

	protected open fun implSetChild(
		oldChild: View?,
		newChild: View
	) {
		// Requires each child to also be an Android view, or the cast fails.
		setSingleChildView(newChild as android.view.View)
	}

	/**
	 * Reading before any assignment throws, because childField starts null.
	 */
	final override var child: View
		get() = childField!!
		set(value) {
			// Reassigning the same child skips implSetChild.
			if (value == childField) return
			val oldChild = childField
			childField = value
			implSetChild(oldChild, value)
		}

	override fun getIntrinsicMinWidthInPx(containerHeight: Int): Int =
		super<DecoratorView>.getIntrinsicMinWidthInPx(containerHeight)
	override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int =
		super<DecoratorView>.getIntrinsicMinHeightInPx(containerWidth)
}
