/*
 * Adapts a swipe-refresh layout to the PullToRefreshView interface by turning raw overscroll into
 * a dp offset that is reported to a listener. While the finger moves, onOverscroll sets the offset
 * directly and cancels any running animation. onPullCancel animates the offset back to zero, and
 * setRefreshing animates it to refreshingOffsetDp or zero. Every path goes through setOffset, so
 * currentOffset always matches what the listener last got, and each new animation starts from
 * there; animationTask holds at most one animation at a time.
 */
package ic.gui.view.pulltorefresh

import android.annotation.SuppressLint
import android.content.Context
import ic.android.ui.view.group.ext.setSingleChildView
import ic.android.ui.view.swiperefresh.SwipeRefreshLayoutFixed
import ic.design.task.Task
import ic.gui.align.center
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.anim.runner.globalAnimationRunner
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.AndroidView
import ic.gui.view.View
import ic.ifaces.action.Action
import ic.ifaces.action.action1.Action1
import ic.ifaces.action.action1.donothing.DoNothingAction1
import ic.ifaces.action.donothing.DoNothingAction

@SuppressLint("ViewConstructor")
class AndroidPullToRefreshView (
	context: Context
) :
	SwipeRefreshLayoutFixed(context),
	AndroidView,
	PullToRefreshView
{
	
	
	init {
		setClipToPadding(false)
		setClipChildren(false)
	}
	
	
	// Both actions do nothing until a caller sets them.
	private var onPullToRefreshAction: Action = DoNothingAction
	
	private var onOverscrollOffsetChangedAction: Action1 <in Float> = DoNothingAction1
	
	
	override fun setOnPullToRefreshAction (action: Action) {
		onPullToRefreshAction = action
	}
	
	override fun setOnOverscrollOffsetChangedAction (action: Action1 <Float>) {
		onOverscrollOffsetChangedAction = action
	}
	
	// Offset in dp held while refreshing; at the default of zero, setRefreshing(true) animates to
	// zero.
	override var refreshingOffsetDp: Float = 0f
	
	
	// Last reported offset, used as the start value of the next animation.
	private var currentOffset = 0f
	
	private var animationTask: Task? = null
	
	
	private fun setOffset (offset: Float) {
		currentOffset = offset
		onOverscrollOffsetChangedAction.run(offset)
	}
	
	override fun onOverscroll (overscrollPx: Float) {
		// Cancelling first stops animation frames from overwriting the offset the finger sets.
		animationTask?.cancel()
		animationTask = null
		// The pixel value is truncated to an Int before scaling, so with a factor of 2, 201.7 px
		// gives 100.5 dp; with refreshingOffsetDp 64, an overscroll of 144 dp becomes (144 − 64) /
		// 8 + 64 = 74.
		val overscrollDp = overscrollPx.toInt() / screenDensityFactor
		// Past the refreshing offset, further overscroll is damped eightfold
		val offset = if (overscrollDp <= refreshingOffsetDp) overscrollDp
		else (overscrollDp - refreshingOffsetDp) / 8f + refreshingOffsetDp
		setOffset(offset)
	}
	
	override fun onPullSuccess () {
		onPullToRefreshAction.run()
	}
	
	override fun onPullCancel () {
		animationTask?.cancel()
		// Animates from wherever the offset stopped down to zero; onFrame receives the
		// interpolated value and reports it as the offset.
		animationTask = globalAnimationRunner.animateValue(
			true,
			true,
			currentOffset,
			0f,
			384,
			SmoothInterpolator,
			object : ValueAnimationCallback {
				
				override fun onFrame (phase: Float) {
					setOffset(phase)
				}
				
				override fun onComplete () {
					// Clearing the handle on completion means a later cancel finds nothing to
					// stop.
					animationTask = null
				}
				
				override fun onBreak () {}
				
				override fun onCancel () {}
				
				override fun onStop () {}
			}
		)
	}
	
	
	override fun isRefreshing (): Boolean =
		mIsRefreshing
	
	override fun setRefreshing (value: Boolean) {
		// Repeating the current state returns early, so the running animation is not restarted.
		if (value == mIsRefreshing) return
		mIsRefreshing = value
		animationTask?.cancel()
		animationTask = globalAnimationRunner.animateValue(
			true,
			true,
			currentOffset,
			if (value) refreshingOffsetDp else 0f,
			384,
			SmoothInterpolator,
			object : ValueAnimationCallback {
				
				override fun onFrame (phase: Float) {
					setOffset(phase)
				}
				
				override fun onComplete () {
					animationTask = null
				}
				
				override fun onBreak () {}
				
				override fun onCancel () {}
				
				override fun onStop () {}
			}
		)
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
	
	override var weight: Float = 1f
	
	override var horizontalAlign: Float = center
	
	override var verticalAlign: Float = center
	
	
	protected var childField: View? = null
	
	// Replaces the layout's single child; the cast requires every child to be an Android view.
	protected fun implSetChild (oldChild: View?, newChild: View) : Unit =
		setSingleChildView(newChild as android.view.View)
	
	override var child: View
		get() = childField!!
		set (value) {
			// Assigning an equal child is a no-op, so the Android child is not re-added.
			if (value == childField) return
			val oldChild = childField
			childField = value
			implSetChild(oldChild, value)
		}
	
	
	// Minimum sizes come from the PullToRefreshView defaults, not from the layout.
	override fun getIntrinsicMinWidthInPx (containerHeight: Int): Int =
		super<PullToRefreshView>.getIntrinsicMinWidthInPx(containerHeight)
	
	override fun getIntrinsicMinHeightInPx (containerWidth: Int): Int =
		super<PullToRefreshView>.getIntrinsicMinHeightInPx(containerWidth)
	
}
