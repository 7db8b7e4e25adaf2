/*
 * Wraps an Android ScrollView that hosts one library View inside an inner FrameLayout, with the
 * scrollbar and overscroll effects turned off. Scroll positions are reported in dp: each scroll
 * change divides the pixel offset by the density factor before calling onScrollAction, and
 * scrollOffsetDp is converted the same way. Touch interception is skipped while toPreventScroll is
 * set, so the gesture is left to child views.
 */
package ic.gui.view.vscroll

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ScrollView
import ic.android.ui.view.group.ext.setSingleChildView
import ic.android.ui.view.scroll.ext.scrollToDescendant as scrollToAndroidDescendant
import ic.gui.align.center
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.AndroidView
import ic.gui.view.View
import ic.gui.view.impl.toPreventScroll
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1
import ic.ifaces.action.action1.donothing.DoNothingAction1
import ic.ifaces.action.donothing.DoNothingAction

class AndroidVerticalScrollView (
	context: Context
) :
	
	ScrollView(context),
	
	AndroidView,
	VerticalScrollView
{
	
	
	private var childField: View? = null
	
	
	init {
		// Clipping is disabled here and in the inner frame, so content can draw past padding and
		// bounds.
		clipToPadding = false
		clipChildren = false
		
		isVerticalScrollBarEnabled = false
		
		overScrollMode = OVER_SCROLL_NEVER
		
		// Stretches the inner frame to at least the viewport height when the content is shorter.
		isFillViewport = true
	}
	
	
	private var onUpdateAction: Action = DoNothingAction
	
	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}
	
	override fun callUpdateAction() {
		onUpdateAction.run()
	}
	
	
	override var widthDp = 0f
	
	// This copies widthDp once at construction, so it starts at 0f, and later changes to widthDp
	// do not follow.
	override var heightDp = widthDp
	
	override var weight = 1f
	
	override var horizontalAlign = center
	
	override var verticalAlign = center
	
	
	// The frame is the ScrollView's only direct child, so getChildAt(0) in scrollToBottom refers
	// to it.
	private val containerView =
		
		FrameLayout(context).apply {
			clipToPadding = false
			clipChildren = false
			this@AndroidVerticalScrollView.addView(this)
		}
	
	
	override var onScrollAction: Action1<Float> = DoNothingAction1
	
	
	init {
		setOnScrollChangeListener { _, _, yPx, _, _ ->
			onScrollAction.run(yPx / screenDensityFactor)
		}
	}
	
	
	override var child: View
		get() = this.childField!!; set(value) {
			
			// Assigning the same instance again skips re-adding it to the frame.
			if (value == this.childField) return
			
			this.childField = value
			
			// The value must also be an android.view.View, or the cast throws.
			containerView.setSingleChildView(value as android.view.View)
			
		}
	
	
	override val scrollOffsetDp
		get() = scrollY / screenDensityFactor
	
	
	override fun scrollToTop(toAnimate: Boolean) {
		if (toAnimate) smoothScrollTo(0, 0) else scrollTo(0, 0)
	}
	
	
	override fun scrollToBottom(toAnimate: Boolean) {
		// Posting defers the work until after layout, so the heights are measured. For example, a
		// 1500px frame in a 600px viewport gives a scrollMax of 900.
		post {
			
			val scrollMax = (getChildAt(0).height - height)
			
			if (toAnimate) smoothScrollTo(0, scrollMax)
			else scrollTo(0, scrollMax)
		}
	}
	
	
	override fun scrollToDescendant(view: View, toAnimate: Boolean) {
		(this as ScrollView).scrollToAndroidDescendant(view as android.view.View, toAnimate)
	}
	
	
	override fun onInterceptTouchEvent(ev: MotionEvent) : Boolean =
		
		if (toPreventScroll) {
			false
		} else {
			super.onInterceptTouchEvent(ev)
		}
	
	
	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		return super<AndroidView>.getIntrinsicMinWidthInPx(containerHeight)
	}
	
	override fun getIntrinsicMinHeightInPx (containerWidth: Int) : Int {
		return super<AndroidView>.getIntrinsicMinHeightInPx(containerWidth)
	}
	
}
