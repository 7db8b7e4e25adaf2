/*
 * Shows a popup over the activity as an overlay, in three layers: a background with an optional
 * blur and a tint, a container holding the controller's content, and a foreground view that blocks
 * touches while the popup closes. A single phase from 0 to 1 drives the look: setPhase turns it
 * into scale, alpha and vertical offset, and openPopup and closePopup animate it with the global
 * animation runner and notify the controller. Closing runs only once, and the overlay is removed
 * only after the close animation completes. Tapping the background or pressing back closes the
 * popup when it is closeable, and so do drags and taps on bottom-aligned popups; the returned
 * Closeable closes it with isCanceled false.
 */
package ic.android.ui.activity.ext.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.listenBackButton
import ic.android.ui.activity.ext.overlays.addOverlayView
import ic.android.ui.activity.ext.overlays.removeOverlayView
import ic.android.ui.activity.ext.popup.bottom.impl.measureHeightPx
import ic.android.ui.popup.AndroidPopupScope
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.click.ClickHandler
import ic.android.ui.touch.drag.VerticalDragHandler
import ic.android.ui.view.View
import ic.android.ui.view.blur.BlurView
import ic.android.ui.view.ext.setScale
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.anim.runner.globalAnimationRunner
import ic.gui.dim.dp.screenDensityFactor
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import kotlin.math.abs

internal fun Activity.showPopup (
	popupController: PopupController,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	isCloseable: Boolean,
	backgroundTintColor: Int = 0,
	backgroundBlurRadius: Float = 0f,
): Closeable {

	// Tint view; for bottom alignment it also receives the drag and click handlers attached below.
	val view = View(this)

	view.setBackgroundColor(backgroundTintColor)

	val backgroundView = FrameLayout(this)

	// Added before the tint view so the blur draws beneath it; a finite radius is taken as dp, so
	// 8 at a density factor of 2.5 gives 20 px.
	if (backgroundBlurRadius > 0)
		backgroundView.addView(
			BlurView(this).apply {
				blurRadiusPx =
					when {
						backgroundBlurRadius == Float.NEGATIVE_INFINITY ->
							Int.MIN_VALUE

						backgroundBlurRadius == Float.POSITIVE_INFINITY ->
							Int.MAX_VALUE

						else ->
							(backgroundBlurRadius * screenDensityFactor).toInt()
					}
			},
			MATCH_PARENT,
			MATCH_PARENT
		)

	backgroundView.addView(
		view,
		MATCH_PARENT,
		MATCH_PARENT
	)

	// Shown while the popup is closing so that it swallows all touches
	val foregroundTouchableView = object : android.view.View(this) {

		@SuppressLint("ClickableViewAccessibility")
		override fun onTouchEvent (event: MotionEvent) = true

	}

	// Assigned inside the decorView builder; setPhase and the measurements read it, so it must be
	// set before the first of them.
	lateinit var containerView: FrameLayout

	// Content height used both for the hidden offset and for turning drag distance into phase;
	// refreshed before opening, when closing starts and on each drag down.
	var measuredHeightPx = 0

	// The further the popup is aligned from the center, the smaller it starts
	val hiddenScale = (
		(abs(horizontalAlign - 0.5).takeIf { it > abs(verticalAlign - 0.5) } ?: abs(verticalAlign - 0.5)) / 0.5
	) * (1 - 0.5) + 0.5

	lateinit var decorView: FrameLayout

	lateinit var contentView: android.view.View

	lateinit var environment: AndroidPopupScope

	// Last clamped phase; every animation starts from it, so reversing mid-animation continues
	// from where the popup visibly is.
	var currentPhase = 0f

	var isClosing: Boolean = false

	// Set only when the activity is an AbstractActivity; cancelled as soon as closing starts.
	var listenBackButtonTask: Cancelable? = null

	// Scale goes from hiddenScale to 1 and alpha from 0 to 1. With both aligns at 0.5, hiddenScale
	// is 0.5, so phase 0.5 gives scale 0.75; an align of 0 or 1 gives hiddenScale 1, so the popup
	// does not scale.
	fun setPhase (visibility: Float) {

		currentPhase =
			if (visibility < 0f) 0f
			else if (visibility > 1f) 1f
			else visibility

		contentView.setScale(
			(1 - hiddenScale.toFloat()) * visibility + hiddenScale.toFloat()
		)

		containerView.alpha = visibility

		backgroundView.alpha = visibility

		// Hidden popups sit above the screen for top alignment and below it for bottom alignment
		val verticalAlignRelative = if (bottom != top) (verticalAlign - top) / (bottom - top) else 0f
		// An align at top gives a hidden offset of -height, at bottom +height, and halfway 0; the
		// offset shrinks as (1 - phase) times that, in whole pixels, so a height of 400, bottom
		// alignment and phase 0.25 give 300.
		val hiddenTranslationYStart = (-measuredHeightPx).toFloat()
		val hiddenTranslationY =
			verticalAlignRelative * (measuredHeightPx - hiddenTranslationYStart) + hiddenTranslationYStart

		containerView.translationY =
			(currentPhase * (0 - hiddenTranslationY) + hiddenTranslationY).toInt().toFloat()
	}

	// Also used to snap back after an incomplete drag; the foreground blocker is hidden so the
	// content becomes interactive again, and onOpen runs at once rather than after the 384 ms
	// animation.
	fun openPopup () {

		foregroundTouchableView.visibility = android.view.View.GONE

		globalAnimationRunner.animateValue(
			true,
			true,
			currentPhase,
			1f,
			384,
			SmoothInterpolator,
			object : ValueAnimationCallback {

				override fun onFrame (phase: Float) = setPhase(phase)

				override fun onComplete() {}
				override fun onBreak() {}
				override fun onCancel() {}
				override fun onStop() {}
			}
		)

		with(popupController) { environment.onOpen(contentView) }
	}

	// The isClosing guard makes repeated calls from back, tap, drag or the returned Closeable fire
	// onClose only once; onClose runs immediately, while destroyView and overlay removal wait for
	// onComplete.
	fun closePopup (isCanceled: Boolean) {

		if (isClosing) return

		isClosing = true

		foregroundTouchableView.visibility = android.view.View.VISIBLE

		// Re-measured so the slide-out distance matches the current content size.
		measuredHeightPx = containerView.measureHeightPx()

		listenBackButtonTask?.cancel()

		globalAnimationRunner.animateValue(
			true,
			true,
			currentPhase,
			0f,
			384,
			SmoothInterpolator,
			object : ValueAnimationCallback {

				override fun onFrame (phase: Float) = setPhase(phase)

				override fun onComplete () {
					with(popupController) { environment.destroyView(contentView) }
					removeOverlayView(decorView)
				}

				override fun onBreak() {}
				override fun onCancel() {}
				override fun onStop() {}
		})

		with(popupController) { environment.onClose(contentView, isCanceled) }
	}

	// The children stack as background, container, then foreground blocker; with clipping off,
	// scaled or translated content can draw outside its bounds.
	decorView =
		FrameLayout(this).apply {

			setClipToPadding(false)
			setClipChildren(false)

			addView(backgroundView, MATCH_PARENT, MATCH_PARENT)

			containerView = FrameLayout(this@showPopup).apply { setClipChildren(false) }

			addView(containerView, MATCH_PARENT, MATCH_PARENT)

			backgroundView.setOnClickListener {
				if (isCloseable) closePopup(true)
			}

			addView(foregroundTouchableView, MATCH_PARENT, MATCH_PARENT)
		}

	// The scope gets the container and a callback that closes with isCanceled false.
	environment = AndroidPopupScope(this, containerView) { closePopup(false) }

	// Needs environment and containerView assigned first.
	contentView = with(popupController) { environment.createView() }

	containerView.addView(contentView)

	// Horizontal pass: only an exact match with left or right pins to that side; any other value
	// centers. The vertical gravity bits are kept, so TOP with left alignment becomes TOP|LEFT.
	contentView.layoutParams?.let { layoutParams ->
		when (layoutParams) {

			is FrameLayout.LayoutParams -> {
				val gravity =
					when (horizontalAlign) {
						left -> (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.LEFT
						right -> (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.RIGHT
						else -> (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.CENTER_HORIZONTAL
					}
				// The params are reassigned only when the gravity changed, which limits relayout
				// requests.
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					contentView.layoutParams = layoutParams
				}
			}

			is LinearLayout.LayoutParams -> {
				val gravity =
					when (horizontalAlign) {
						left -> (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.LEFT
						right -> (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.RIGHT
						else -> (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.CENTER_HORIZONTAL
					}
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					contentView.layoutParams = layoutParams
				}
			}

			is RelativeLayout.LayoutParams -> {
				// Exactly one of the three horizontal rules is left on, so rules set by the
				// content cannot conflict.
				when (horizontalAlign) {
					left -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
					}
					right -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
						layoutParams.rules[RelativeLayout.CENTER_HORIZONTAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
					}
					else -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
						layoutParams.rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
					}
				}
				contentView.layoutParams = layoutParams
			}
		}
	}

	// Vertical pass; it keeps the horizontal bits chosen above.
	contentView.layoutParams?.let { layoutParams ->
		when (layoutParams) {

			is FrameLayout.LayoutParams -> {
				val gravity =
					when (verticalAlign) {
						top -> (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
						bottom -> (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.BOTTOM
						else -> (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.CENTER_VERTICAL
					}
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					contentView.layoutParams = layoutParams
				}
			}

			is LinearLayout.LayoutParams -> {
				val gravity =
					when (verticalAlign) {
						top -> (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
						bottom -> (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.BOTTOM
						else -> (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.CENTER_VERTICAL
					}
				if (gravity != layoutParams.gravity) {
					layoutParams.gravity = gravity
					contentView.layoutParams = layoutParams
				}
			}

			is RelativeLayout.LayoutParams -> {
				when (verticalAlign) {
					top -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.CENTER_VERTICAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
					}
					bottom -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
						layoutParams.rules[RelativeLayout.CENTER_VERTICAL] = 0
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
					}
					else -> {
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
						layoutParams.rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
						layoutParams.rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
					}
				}
				contentView.layoutParams = layoutParams
			}
		}
	}

	// Attached before measuring and opening so measureHeightPx works on a view in the hierarchy.
	addOverlayView(decorView)

	if (this is AbstractActivity)
		listenBackButtonTask =
			listenBackButton {

				if (isCloseable)

					closePopup(true)
			}

	// Bottom-aligned popups act as a sheet that can be dragged down.
	if (verticalAlign == bottom)
		view.apply {

			toOverrideAndroidTouch = true

			setLowPriorityTouchHandler(
				object : VerticalDragHandler() {

					var downPhase = 0f

					// Always false, so a drag can start even while an open or close animation is
					// running.
					override fun isDragAnimationRunning(): Boolean = false

					// Dragging down lowers the phase by the fraction of height moved: from phase
					// 1, dragging 100 px on a 400 px popup gives 0.75.
					override fun onDragEvent (dragEvent: TouchEvent) {

						when (dragEvent) {

							is TouchEvent.Down -> {
								downPhase = currentPhase
								measuredHeightPx = containerView.measureHeightPx()
							}

							is TouchEvent.Move ->
								setPhase(
									downPhase - dragEvent.relativePositionPx.y.toFloat() / measuredHeightPx
								)

							is TouchEvent.Up -> {
								// Released below the start point, the popup closes if it is
								// closeable and otherwise snaps open; released at or above the
								// start point, it always snaps open.
								if (dragEvent.relativePositionPx.y > 0)
									if (isCloseable)
										closePopup(true)
									else
										openPopup()
								else
									openPopup()
							}

							is TouchEvent.Cancel ->
								openPopup()
						}
					}
				}
			)

			// A plain tap on the tint view closes the popup as a cancel when it is closeable.
			setHighPriorityTouchHandler(
				ClickHandler {
					if (isCloseable) closePopup(true)
				}
			)
		}

	// Measured before the first animation so the first frame already slides from the correct
	// offset.
	measuredHeightPx = containerView.measureHeightPx()

	openPopup()

	return object : Closeable { override fun close() = closePopup(false) }
}
