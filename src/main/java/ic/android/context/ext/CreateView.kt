/*
 * Wraps a view built by the given ViewContext lambda in an Android FrameLayout that lays that view
 * out from its own onMeasure. The context reads readiness and root size from local variables that
 * only onMeasure updates, with pixel measure specs converted to dp through screenDensityFactor.
 * When the container size or the view's update version changes, a measure pass either updates the
 * whole layout through the context or updates only the open view. It then reports the view's width
 * and height, converted back to pixels, as the frame's size. The view is opened and its impl added
 * as a child only after the frame is constructed.
 */
package ic.android.context.ext

import android.content.Context
import android.widget.FrameLayout

import ic.gui.dim.dp.screenDensityFactor
import ic.gui.vc.ViewController
import ic.gui.view.View
import ic.gui.view.context.AndroidViewContext
import ic.gui.view.context.ViewContext
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.gui.view.ext.update

import kotlin.math.roundToInt

fun Context.createView(

	toUpdateWholeLayoutOnMeasure: Boolean = true,

	function: ViewContext.() -> View

): android.view.View {

	// Stays false while the lambda builds the view and until the first measure pass that lays it
	// out; the context exposes it as isReady.
	var isViewReady = false

	// NaN never equals anything, so the first size comparison in onMeasure always fails and forces
	// the first layout.
	var containerWidth = Float.NaN
	var containerHeight = Float.NaN

	var measuredWidth = Float.NaN
	var measuredHeight = Float.NaN

	// The view's updateVersion recorded after the last layout, compared against the current one to
	// detect state changes.
	var viewUpdateVersion = 0L

	lateinit var view: View

	val viewContext = object : AndroidViewContext(this@createView) {

		override val isReady get() = isViewReady

		override val rootWidth get() = containerWidth

		override val rootHeight get() = containerHeight

		override fun afterUpdate() {}

	}

	view = function(viewContext)

	return object : FrameLayout(this@createView) {

		init {
			clipChildren = false
		}

		override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

			// MeasureSpec sizes are pixels, so a 1080 px spec with a density factor of 2.75
			// becomes about 392.7 dp.
			val containerWidthInDp = android.view.View.MeasureSpec.getSize(widthMeasureSpec) / screenDensityFactor

			val containerHeightInDp = android.view.View.MeasureSpec.getSize(heightMeasureSpec) / screenDensityFactor

			// Relayout only when the container size or the view state has changed
			if (!(true
				&& containerWidthInDp == containerWidth
				&& containerHeightInDp == containerHeight
				&& when (toUpdateWholeLayoutOnMeasure) {
					// Whole-layout mode relayouts whenever the version moved since this frame's
					// last layout; otherwise it checks the view's own updateVersion against
					// updatedVersion.
					true -> view.updateVersion == viewUpdateVersion
					else -> view.updateVersion == view.updatedVersion
				}
			)) {

				isViewReady = true
				containerWidth = containerWidthInDp
				containerHeight = containerHeightInDp

				when (toUpdateWholeLayoutOnMeasure) {
					true -> {
						viewContext.updateViewAtOnce()
						viewUpdateVersion = view.updateVersion
						measuredWidth = view.width
						measuredHeight = view.height
					}
					else -> when (view.isOpen) {
						true -> {
							view.update()
							viewUpdateVersion = view.updateVersion
							measuredWidth = view.width
							measuredHeight = view.height
						}
						else -> {}
					}
				}

			}

			// Lets the frame measure its child first; the call below then replaces the frame's own
			// measured size with the view's.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)

			setMeasuredDimension(
				when (measuredWidth) {
					// Infinite sizes map to the Int extremes; finite ones go back to pixels, so
					// 100 dp at factor 2.75 gives 275 px.
					Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (measuredWidth * screenDensityFactor).roundToInt()
				},
				when (measuredHeight) {
					Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (measuredHeight * screenDensityFactor).roundToInt()
				}
			)
		}

	}.also {
		// The view is opened before its impl is attached to the frame.
		viewContext.open(view)
		it.addView(view.impl as android.view.View)
	}

}

fun Context.createView(

	viewController: ViewController

): android.view.View {
	// Hosts the controller through a Controller view built in the same way.
	return createView {
		ic.gui.scope.ext.views.controller.Controller(viewController)
	}
}
