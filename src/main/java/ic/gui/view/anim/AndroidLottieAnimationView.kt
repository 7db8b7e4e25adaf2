/*
 * Shows a Lottie animation as this view's background, optionally recoloured with one tint colour.
 * Each setter, or setAnimationAndTint for both values at once, stores its value and then rebuilds
 * a looping drawable from the animation's JSON.
 */
package ic.gui.view.anim

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.anim.lottie.LottieAnimation
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

@SuppressLint("ViewConstructor")
internal class AndroidLottieAnimationView (context: Context) : View(context), AndroidView, LottieAnimationView {

	private var animationField: LottieAnimation? = null

	override var animation
		get() = animationField
		set(value) {
			animationField = value
			updateAnimationAndTint()
		}

	private var tintField: Color? = null

	override var tint
		get() = tintField
		set(value) {
			tintField = value
			updateAnimationAndTint()
		}

	/**
	 * A new drawable is built and parsed synchronously on every call. A null animation only clears
	 * the background.
	 */
	private fun updateAnimationAndTint () {

		val animation = animation
		val tint = tint

		if (animation == null) {
			background = null
			return
		}

		val drawable = LottieDrawable()
		// The JSON string is also the cache key, so the same string can reuse a cached
		// composition.
		drawable.setComposition(
			LottieCompositionFactory.fromJsonStringSync(
				animation.jsonString, animation.jsonString
			).value
		)
		drawable.repeatCount = LottieDrawable.INFINITE

		if (tint != null) {
			// The "**" key path matches every layer, and SRC_ATOP paints the tint over drawn
			// pixels only, so shapes and transparency stay while every colour becomes the tint.
			drawable.addValueCallback(
				KeyPath("**"), LottieProperty.COLOR_FILTER
			) {
				PorterDuffColorFilter(tint.argb, PorterDuff.Mode.SRC_ATOP)
			}
		}

		drawable.playAnimation()
		background = drawable
	}

	override fun setAnimationAndTint (animation: LottieAnimation?, tint: Color?) {

		// Writing the fields directly rebuilds once for both values, and equal values skip the
		// rebuild.
		if (animation == this.animationField && tint == this.tintField) {
			return
		}

		this.animationField = animation
		this.tintField = tint
		updateAnimationAndTint()
	}

	private val thisView get() = this

	override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {

		animation

		// Only an EXACTLY spec gives a size: EXACTLY 300 measures 300 px, while AT_MOST 300
		// measures 0.
		val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
			MeasureSpec.AT_MOST -> 0
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
			else -> 0
		}

		val height = when (MeasureSpec.getMode(heightMeasureSpec)) {
			MeasureSpec.AT_MOST -> 0
			MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
			else -> 0
		}

		setMeasuredDimension(width, height)
	}

	override var widthDp = 0F

	override var heightDp = 0F

	override var weight = 1F

	override var horizontalAlign = center

	override var verticalAlign = center

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) = 0

	override fun getIntrinsicMinHeightInPx (containerWidth: Int) = 0

	private var updateAction: Action = DoNothingAction

	override fun setUpdateAction (action: Action) {
		updateAction = action
	}

	override fun callUpdateAction () {
		updateAction.run()
	}
}
