/*
 * Wraps an Android StackLayout so it can serve as this library's StackView. Assigning `children`
 * rebuilds the Android child views to match the list. Touch events pass through an optional
 * `dispatchTouchEvent` hook that gets the event and a callback to the default dispatch. An update
 * action is stored and runs only when `callUpdateAction` is called. Intrinsic minimum sizes come
 * from StackView's own implementation.
 */
package ic.gui.view.stack

import android.content.Context
import android.view.MotionEvent

import ic.android.ui.view.layout.stack.StackLayout
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.group.AndroidViewGroup
import ic.gui.view.group.stack.StackView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.struct.list.List

@Suppress("NOTHING_TO_INLINE")
internal class AndroidStackView (context: Context):

	StackLayout(context),
	AndroidViewGroup,
	StackView

{

	////////////////////////////////////////////////////////////////////////////////////////////////////////



	////////////////////////////////////////////////////////////////////////////////////////////////////

	override var dispatchTouchEvent: ((
		MotionEvent,
		dispatch: (MotionEvent) -> Boolean
	) -> Boolean)? = null

	// Starts as DoNothingAction, so `callUpdateAction` does nothing until `setUpdateAction` is
	// called.
	private var onUpdateAction: Action = DoNothingAction

	override var widthDp: Float = 0F
	override var heightDp: Float = 0F
	override var weight: Float = 1F
	override var horizontalAlign: Float = center
	override var verticalAlign: Float = center

	// Each assignment removes every Android child, then adds the elements in list order. Any
	// element that is not an android.view.View makes the cast throw ClassCastException.
	override var children = List<View>(); set (children) {
		field = children
		removeAllViews()
		for (index in 0L until children.length) {
			addView(children.get(index) as android.view.View)
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	init {
		// With both clips off, children can draw outside the padding and the layout's bounds.
		setClipToPadding(false)
		setClipChildren(false)
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	override fun setUpdateAction (action: Action) { onUpdateAction = action }
	override fun callUpdateAction() { onUpdateAction.run() }

	////////////////////////////////////////////////////////////////////////////////////////////////////

	override fun dispatchTouchEvent (ev: MotionEvent): Boolean {
		// When a hook is set, its Boolean result is final, and the hook may call the passed lambda
		// to run the default dispatch. The elvis fallback applies only when no hook is set.
		return dispatchTouchEvent?.invoke(ev, { super.dispatchTouchEvent(it) })
			?: super.dispatchTouchEvent(ev)
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) = super<StackView>.getIntrinsicMinWidthInPx(containerHeight)
	// Writing super<StackView> for both size methods picks StackView's implementation over those
	// of the other supertypes.
	override fun getIntrinsicMinHeightInPx (containerWidth: Int) = super<StackView>.getIntrinsicMinHeightInPx(containerWidth)

	////////////////////////////////////////////////////////////////////////////////////////////////////

}
