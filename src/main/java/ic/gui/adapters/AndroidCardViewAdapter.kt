/*
 * The adapter makes one Impl per CardView and restyles it on each update. Impl is a FrameLayout
 * whose content container takes the subviews, with a BlurView inserted beneath it when blur is
 * shown. updateStyle reads every style value from the CardView, converts dp to pixels, and
 * rewrites the one GradientDrawable kept as the background.
 */
package ic.gui.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ic.android.ui.view.blur.BlurView
import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.copy
import ic.gui.adapters.impl.AndroidSubviewsContainer
import ic.gui.adapters.impl.implDispatchTouchEvent
import ic.gui.adapters.impl.isBlurSupported
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.view.card.CardView

/**
 * A card is a frame with a rounded, outlined background and a shadow by its elevation. With a blur
 * radius it shows what is behind it blurred, tinted by its background color; where blur is not
 * supported the background color is drawn with its alpha times blurFallbackAlpha instead.
 */
class AndroidCardViewAdapter (override val androidContext: Context) :
	AndroidAContainerViewAdapter<CardView, AndroidCardViewAdapter.Impl>()
{

	override fun initAndroidView (view: CardView) = Impl(view)

	/**
	 * Subviews go into content rather than Impl, so the blur view can sit at index 0 beneath them.
	 */
	override val Impl.subviewsContainer get() = content

	override fun updateAndroidViewGroup (view: CardView, impl: Impl) = impl.updateStyle()

	inner class Impl (val icView: CardView) : FrameLayout(androidContext) {

		val content = object : AndroidSubviewsContainer(androidContext) {
			override val icView get() = this@Impl.icView
		}

		private val backgroundDrawable = GradientDrawable()

		private var blurView: BlurView? = null

		init {
			// Neither layer clips its children or padding, so content can draw beyond the card;
			// rounding comes only from clipToOutline in updateStyle.
			clipToPadding = false
			clipChildren = false
			content.clipToPadding = false
			content.clipChildren = false
			background = backgroundDrawable
			addView(content, MATCH_PARENT, MATCH_PARENT)
		}

		// Touches go through implDispatchTouchEvent, which is given the FrameLayout's own dispatch
		// as a lambda.
		override fun dispatchTouchEvent (motionEvent: MotionEvent) =
			implDispatchTouchEvent(this, icView, motionEvent) { super.dispatchTouchEvent(it) }

		// dp to pixels: 4f at a density factor of 2.75 gives 11f.
		private fun Float.toPx() = this * screenDensityFactor

		fun updateStyle() {
			// Truncated to whole pixels, so a radius under one pixel counts as no blur.
			val blurRadiusPx = icView.blurRadius.toPx().toInt()
			val isBlurShown = blurRadiusPx > 0 && isBlurSupported
			var backgroundColor = icView.backgroundColor
			// Fallback: a background alpha of 0.8 with blurFallbackAlpha 0.5 is drawn at 0.4.
			if (blurRadiusPx > 0 && !isBlurSupported) {
				backgroundColor = backgroundColor.copy(alpha = backgroundColor.alpha * icView.blurFallbackAlpha)
			}
			// With blur shown the drawable stays transparent and the tint goes to the blur view,
			// so it is not applied twice.
			backgroundDrawable.setColor(if (isBlurShown) 0 else backgroundColor.argb)
			val topLeft = icView.topLeftCornerRadius.toPx()
			val topRight = icView.topRightCornerRadius.toPx()
			val bottomRight = icView.bottomRightCornerRadius.toPx()
			val bottomLeft = icView.bottomLeftCornerRadius.toPx()
			// GradientDrawable takes an x and a y radius per corner, clockwise from top-left,
			// hence each value twice.
			backgroundDrawable.cornerRadii = floatArrayOf(
				topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
			)
			val outlineColor: Color = icView.outlineColor
			val dashLength = icView.outlineDashLength.toPx()
			// The dash length is also the gap length; thickness is truncated to whole pixels.
			backgroundDrawable.setStroke(
				icView.outlineThickness.toPx().toInt(), outlineColor.argb, dashLength, dashLength
			)
			elevation = icView.elevation.toPx()
			// Clips to the rounded outline only when some corner is rounded.
			clipToOutline = topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0
			if (isBlurShown) {
				// Made on first need and added at index 0, below content, then reused by later
				// updates.
				val blurView = blurView ?: BlurView(androidContext).also {
					blurView = it
					addView(it, 0, LayoutParams(MATCH_PARENT, MATCH_PARENT))
				}
				blurView.blurRadiusPx = blurRadiusPx
				blurView.setBackgroundColor(backgroundColor.argb)
			} else {
				// Dropped when blur is off, so a later update builds a fresh one.
				blurView?.let { removeView(it) }
				blurView = null
			}
		}

	}

}
