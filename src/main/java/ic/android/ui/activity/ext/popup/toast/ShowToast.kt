/*
 * Shows a toast-like view over an activity. It wraps the content in two FrameLayouts, aligns the
 * inner container by the requested horizontal and vertical align, lets the ToastController build
 * the content inside it, and attaches the wrapper as an overlay. One shared phase value drives
 * both the show and the hide animation through setPhase, which fades and slides the container
 * using a height measured at show time and again at hide time. Unless duration is Long.MAX_VALUE,
 * a hide is posted on globalHandler, and the wrapper is removed from its parent when the hide
 * animation completes.
 */
package ic.android.ui.activity.ext.popup.toast

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.overlays.addOverlayView
import ic.android.ui.activity.ext.popup.bottom.impl.measureHeightPx
import ic.android.ui.view.scope.AndroidViewScope
import ic.android.util.handler.globalHandler
import ic.design.task.Task
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.anim.runner.globalAnimationRunner

import kotlin.jvm.internal.Ref

fun Activity.showToast(
	toastController: ToastController,
	horizontalAlign: Float = center,
	verticalAlign: Float = bottom,
	duration: Long
) {
	val decorView = FrameLayout(this)
	val containerView = FrameLayout(this)
	val scope = object : AndroidViewScope {
		override val context: Context get() = this@showToast
		override val parentView: ViewGroup get() = containerView
	}
	// These are Refs so the animation callbacks and the posted hide share and update the same
	// values; currentPhase starts at 0 (hidden), and each animation starts from whatever phase the
	// previous one left.
	val measuredHeightPx = Ref.IntRef()
	val currentPhase = Ref.FloatRef().apply { element = 0F }
	// Clipping is turned off so the container can still be drawn while setPhase translates it
	// beyond the wrapper's bounds.
	decorView.clipToPadding = false
	decorView.clipChildren = false
	// The params given here are FrameLayout.LayoutParams, so the FrameLayout branches below are
	// the ones that match them.
	decorView.addView(containerView, FrameLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT
	))
	// This pass keeps the vertical bits of the current gravity and replaces the horizontal ones;
	// any align other than left or right maps to center. Params are reassigned only when the
	// gravity actually changes.
	containerView.layoutParams?.apply {
		when (this) {
			is FrameLayout.LayoutParams -> {
				val newGravity = when (horizontalAlign) {
					left -> (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.LEFT
					right -> (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.RIGHT
					else -> (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.CENTER_HORIZONTAL
				}
				if (newGravity != this.gravity) {
					gravity = newGravity
					containerView.layoutParams = this
				}
			}
			is LinearLayout.LayoutParams -> {
				val newGravity = when (horizontalAlign) {
					left -> (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.LEFT
					right -> (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.RIGHT
					else -> (gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.CENTER_HORIZONTAL
				}
				if (newGravity != this.gravity) {
					gravity = newGravity
					containerView.layoutParams = this
				}
			}
			is RelativeLayout.LayoutParams -> {
				// Exactly one of the three horizontal rules is set to TRUE and the other two are
				// cleared with 0.
				when (horizontalAlign) {
					left -> {
						this.rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
						this.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
						this.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
					}
					right -> {
						this.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
						this.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
						this.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
					}
					else -> {
						this.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
						this.rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
						this.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
					}
				}
				containerView.layoutParams = this
			}
		}
	}
	// This pass mirrors the horizontal one but masks with HORIZONTAL_GRAVITY_MASK, so the first
	// pass survives; for example, left followed by bottom yields LEFT or BOTTOM.
	containerView.layoutParams?.apply {
		when (this) {
			is FrameLayout.LayoutParams -> {
				val newGravity = when (verticalAlign) {
					top -> (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
					bottom -> (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.BOTTOM
					else -> (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.CENTER_VERTICAL
				}
				if (newGravity != this.gravity) {
					gravity = newGravity
					containerView.layoutParams = this
				}
			}
			is LinearLayout.LayoutParams -> {
				val newGravity = when (verticalAlign) {
					top -> (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
					bottom -> (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.BOTTOM
					else -> (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.CENTER_VERTICAL
				}
				if (newGravity != this.gravity) {
					gravity = newGravity
					containerView.layoutParams = this
				}
			}
			is RelativeLayout.LayoutParams -> {
				when (verticalAlign) {
					top -> {
						this.rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
						this.rules[RelativeLayout.CENTER_VERTICAL] = 0
						this.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
					}
					bottom -> {
						this.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
						this.rules[RelativeLayout.CENTER_VERTICAL] = 0
						this.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
					}
					else -> {
						this.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
						this.rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
						this.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
					}
				}
				containerView.layoutParams = this
			}
		}
	}
	// The controller builds its view through scope, whose parentView is containerView and whose
	// context is this activity.
	val view = toastController.createView(viewScope = scope)
	containerView.addView(view)
	addOverlayView(decorView)
	// The show animation runs from the current phase (0 here) to 1 over 384, and each frame goes
	// through setPhase.
	globalAnimationRunner.animateValue(
		true,
		true,
		currentPhase.element, 1F,
		384,
		SmoothInterpolator,
		object : ValueAnimationCallback {
			override fun onFrame(value: Float) = setPhase(currentPhase, containerView, verticalAlign, measuredHeightPx, value)
			override fun onBreak() {}
			override fun onCancel() {}
			override fun onComplete() {}
			override fun onStop() {}
		}
	)
	// The height is stored after the animation starts; setPhase reads it through the Ref on each
	// frame.
	measuredHeightPx.element = containerView.measureHeightPx()
	// Finishing stays deferred until the hide animation starts, where undeferFinish is called.
	if (this is AbstractActivity) deferFinish()
	// With Long.MAX_VALUE no hide is scheduled, so the toast stays and finishing stays deferred.
	if (duration != Long.MAX_VALUE) {
		if (duration > 0L) {
			// The flag is checked when run fires, so a cancelled hide does nothing even if it was
			// already dequeued.
			val isCanceled = Ref.BooleanRef()
			val runnable = object : Runnable {
				override fun run() {
					if (!isCanceled.element) {
						// The container is measured again before hiding, so the slide distance
						// matches the content as it is now.
						measuredHeightPx.element = containerView.measureHeightPx()
						globalAnimationRunner.animateValue(
							true,
							true,
							currentPhase.element, 0F,
							384,
							SmoothInterpolator,
							object : ValueAnimationCallback {
								override fun onFrame(value: Float) = setPhase(currentPhase, containerView, verticalAlign, measuredHeightPx, value)
								override fun onBreak() {}
								override fun onCancel() {}
								// The as? cast yields null when decorView is already detached, and
								// the removal is then skipped.
								override fun onComplete() {
									(decorView.parent as? ViewGroup)?.removeView(decorView)
								}
								override fun onStop() {}
							}
						)
						if (this@showToast is AbstractActivity)
							undeferFinish()
					}
				}
			}
			globalHandler.postDelayed(runnable, duration)
			object : Task {
				// isActive stays true until cancel; cancel sets the flag and also removes the
				// pending runnable from globalHandler.
				override val isActive get() = !isCanceled.element

				override fun cancel() {
					isCanceled.element = true
					globalHandler.removeCallbacks(runnable)
				}
			}
		}
		else {
			// A zero or negative duration posts the hide with no delay, so hiding begins on the
			// handler's next turn.
			val isCanceled = Ref.BooleanRef()
			globalHandler.post {
				if (!isCanceled.element) {
					measuredHeightPx.element = containerView.measureHeightPx()
					globalAnimationRunner.animateValue(
						true,
						true,
						currentPhase.element, 0F,
						384,
						SmoothInterpolator,
						object : ValueAnimationCallback {
							override fun onFrame(value: Float) = setPhase(currentPhase, containerView, verticalAlign, measuredHeightPx, value)
							override fun onBreak() {}
							override fun onCancel() {}
							override fun onComplete() {
								(decorView.parent as? ViewGroup)?.removeView(decorView)
							}
							override fun onStop() {}
						}
					)
					if (this@showToast is AbstractActivity)
						undeferFinish()
				}
			}
			object : Task {
				override val isActive get() = !isCanceled.element

				override fun cancel() {
					// This cancel only sets the flag; the posted lambda stays queued and returns
					// at its check.
					isCanceled.element = true
				}
			}
		}
	}
}

// Fades the toast and slides it from off-screen (above or below, by vertical align) to its place
private fun setPhase(
	currentPhase: Ref.FloatRef,
	layout: FrameLayout,
	verticalAlign: Float,
	measuredHeightPx: Ref.IntRef,
	phase: Float
) {
	// The stored phase is clamped to 0..1, but alpha receives the unclamped value.
	currentPhase.element = phase.coerceIn(0F..1F)
	layout.alpha = phase
	// ratio places verticalAlign on the top-to-bottom range: 0 at top, 1 at bottom. The guard
	// avoids dividing by zero when the two are equal.
	val ratio = if (bottom != top) (verticalAlign - top) / (bottom - top) else 0F
	val hiddenFrom = (-measuredHeightPx.element).toFloat()
	// The hidden offset runs from -h (above) to +h (below). With h = 120, ratio 0 gives -120,
	// ratio 1 gives 120, and ratio 0.5 gives 0, so a centered toast only fades.
	val hiddenOffset = ratio * (measuredHeightPx.element - hiddenFrom) + hiddenFrom
	// This equals hiddenOffset × (1 − phase), truncated to whole pixels; for example, h = 120 at
	// bottom with phase 0.25 gives 90.
	layout.translationY = (currentPhase.element * (0 - hiddenOffset) + hiddenOffset).toInt().toFloat()
}
