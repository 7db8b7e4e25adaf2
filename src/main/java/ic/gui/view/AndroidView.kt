/*
 * Maps the platform-neutral View properties onto an Android view by casting the implementer itself
 * to android.view.View, so it only fits classes that are both. platformSpecificUpdate pushes
 * width, height and both alignments into the view's current layout params. It converts dp to
 * pixels with screenDensityFactor and maps minus and plus infinity to wrap and fill. The
 * FrameLayout and LinearLayout branches write layoutParams back only on a real change, while the
 * RelativeLayout branches write it every time. The other members read or write transform
 * properties and measurements directly on the view.
 */
package ic.gui.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import ic.android.ui.view.ext.globalXWithoutTranslationInPx
import ic.android.ui.view.ext.globalYWithoutTranslationInPx
import ic.android.ui.view.ext.setLayoutWidth
import ic.gui.align.bottom
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.dim.dp.screenDensityFactor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
interface AndroidView : View {


	override fun platformSpecificUpdate() {

		val view = this as android.view.View


		// Width is passed to setLayoutWidth with sentinel values: minus infinity becomes
		// Int.MIN_VALUE and plus infinity Int.MAX_VALUE. Other values are truncated, so 10 dp at
		// density 2.75 gives 27 px.
		setLayoutWidth(
			view,
			widthDp.let { widthDp ->
				when {
					widthDp == -Float.INFINITY -> Int.MIN_VALUE
					widthDp == Float.INFINITY -> Int.MAX_VALUE
					else -> (widthDp * screenDensityFactor).toInt()
				}
			},
			weight
		)


		run {


			// Despite its name, this holds the height in pixels, using the same infinity sentinels
			// as the width.
			var wInPx = heightDp.let { heightDp ->
				when {
					heightDp == -Float.INFINITY -> Int.MIN_VALUE
					heightDp == Float.INFINITY -> Int.MAX_VALUE
					else -> (heightDp * screenDensityFactor).toInt()
				}
			}

			var weight = this.weight

			// If the view has no layout params, the height is not applied at all.
			view.layoutParams?.let { layoutParams ->

				if (layoutParams is LinearLayout.LayoutParams) {
					(view.parent as LinearLayout).let { parent ->
						if (parent.orientation == LinearLayout.VERTICAL) {

							// A filling height is expressed through the weight, any other height drops it
							wInPx = when (wInPx) {
								Int.MIN_VALUE -> {
									weight = 0f
									ViewGroup.LayoutParams.WRAP_CONTENT
								}
								// A fill height becomes 0 with the weight kept, so a vertical
								// LinearLayout hands out leftover space by weight.
								Int.MAX_VALUE -> 0
								else -> {
									weight = 0f
									wInPx
								}
							}

							// Reassigning layoutParams requests a new layout, so it is done only
							// when height or weight actually changed.
							if (
								wInPx != layoutParams.height ||
									weight != layoutParams.weight
							) {
								layoutParams.height = wInPx
								layoutParams.weight = weight
								view.layoutParams = layoutParams
							}

							// Skips the generic mapping below so that the weight-aware result is
							// final.
							return@run

						}
					}
				}


				// Outside a vertical LinearLayout, the sentinels map straight to WRAP_CONTENT and
				// MATCH_PARENT, and the weight is left alone.
				wInPx = when (wInPx) {
					Int.MIN_VALUE -> ViewGroup.LayoutParams.WRAP_CONTENT
					Int.MAX_VALUE -> ViewGroup.LayoutParams.MATCH_PARENT
					else -> wInPx
				}

				if (wInPx != layoutParams.height) {
					layoutParams.height = wInPx
					view.layoutParams = layoutParams
				}

			}


		}


		run {

			val gravity = horizontalAlign


			view.layoutParams?.let { layoutParams ->

				if (layoutParams is FrameLayout.LayoutParams) {

					layoutParams.gravity.let { oldGravity ->

						val newGravity =
							when (gravity) {
								// Masking with 0x70 keeps the vertical gravity bits, so only the
								// horizontal part is replaced. For example, TOP|LEFT (0x33)
								// aligned right becomes 0x30 or 0x05, which is 0x35.
								left ->
									(oldGravity and 0x70) or Gravity.LEFT
								right ->
									(oldGravity and 0x70) or Gravity.RIGHT
								else -> // center & fill
									(oldGravity and 0x70) or Gravity.CENTER_HORIZONTAL
							}

						if (newGravity != oldGravity) {
							layoutParams.gravity = newGravity
							view.layoutParams = layoutParams
						}

					}

				} else if (layoutParams is LinearLayout.LayoutParams) {

					// This is the same merge as the FrameLayout branch, applied to the
					// LinearLayout child's gravity.
					layoutParams.gravity.let { oldGravity ->

						val newGravity =
							when (gravity) {
								left ->
									(oldGravity and 0x70) or Gravity.LEFT
								right ->
									(oldGravity and 0x70) or Gravity.RIGHT
								else -> // center & fill
									(oldGravity and 0x70) or Gravity.CENTER_HORIZONTAL
							}

						if (newGravity != oldGravity) {
							layoutParams.gravity = newGravity
							view.layoutParams = layoutParams
						}

					}

				} else if (layoutParams is RelativeLayout.LayoutParams) {

					// TODO Affect 'START' constants
					when (gravity) {
						// In rules, -1 equals RelativeLayout.TRUE and 0 removes the rule, so
						// exactly one of the three horizontal rules stays set.
						left -> {
							layoutParams.apply {
								rules[RelativeLayout.ALIGN_PARENT_LEFT] = -1
								rules[RelativeLayout.CENTER_HORIZONTAL] = 0
								rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
							}
						}
						right -> {
							layoutParams.apply {
								rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
								rules[RelativeLayout.CENTER_HORIZONTAL] = 0
								rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
							}
						}
						else -> { // center & fill
							layoutParams.apply {
								rules[RelativeLayout.ALIGN_PARENT_LEFT] = 0
								rules[RelativeLayout.CENTER_HORIZONTAL] = -1
								rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0
							}
						}
					}

					// The params are written back without a change check, so every update requests
					// a layout for RelativeLayout children.
					view.layoutParams = layoutParams

				}

			}

		}




		run {

			val gravity = verticalAlign


			view.layoutParams?.let { layoutParams ->

				if (layoutParams is FrameLayout.LayoutParams) {

					layoutParams.gravity.let { oldGravity ->

						val newGravity =
							when (gravity) {
								// Masking with 7 keeps the horizontal bits, the inverse of the
								// 0x70 mask. For example, 0x35 aligned bottom becomes 0x05 or
								// 0x50, which is 0x55.
								top ->
									(oldGravity and 7) or Gravity.TOP
								bottom ->
									(oldGravity and 7) or Gravity.BOTTOM
								else -> // center & fill
									(oldGravity and 7) or Gravity.CENTER_VERTICAL
							}

						if (newGravity != oldGravity) {
							layoutParams.gravity = newGravity
							view.layoutParams = layoutParams
						}

					}

				} else if (layoutParams is LinearLayout.LayoutParams) {

					layoutParams.gravity.let { oldGravity ->

						val newGravity =
							when (gravity) {
								top ->
									(oldGravity and 7) or Gravity.TOP
								bottom ->
									(oldGravity and 7) or Gravity.BOTTOM
								else -> // center & fill
									(oldGravity and 7) or Gravity.CENTER_VERTICAL
							}

						if (newGravity != oldGravity) {
							layoutParams.gravity = newGravity
							view.layoutParams = layoutParams
						}

					}

				} else if (layoutParams is RelativeLayout.LayoutParams) {

					when (gravity) {
						top -> {
							layoutParams.apply {
								rules[RelativeLayout.ALIGN_PARENT_TOP] = -1
								rules[RelativeLayout.CENTER_VERTICAL] = 0
								rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
							}
						}
						bottom -> {
							layoutParams.apply {
								rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
								rules[RelativeLayout.CENTER_VERTICAL] = 0
								rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
							}
						}
						else -> { // center & fill
							layoutParams.apply {
								rules[RelativeLayout.ALIGN_PARENT_TOP] = 0
								rules[RelativeLayout.CENTER_VERTICAL] = -1
								rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0
							}
						}
					}

					view.layoutParams = layoutParams

				}

			}

		}

	}


	/**
	 * The pixel position without translation is converted back to dp, so translationYDp and other
	 * translation never shift these values.
	 */
	override fun getGlobalXDp() =
		(this as android.view.View).globalXWithoutTranslationInPx / screenDensityFactor

	override fun getGlobalYDp() =
		(this as android.view.View).globalYWithoutTranslationInPx / screenDensityFactor


	/**
	 * Returns the width from the last measure pass, which is 0 before the first pass;
	 * containerHeight does not affect it.
	 */
	override fun getIntrinsicMinWidthInPx(containerHeight: Int) =
		(this as android.view.View).measuredWidth


	/**
	 * Measures with width at most containerWidth and height unconstrained, which yields the height
	 * the content wants when wrapped to that width. This overwrites the view's measured size.
	 */
	override fun getIntrinsicMinHeightInPx(containerWidth: Int): Int {
		val view = this as android.view.View
		view.measure(
			android.view.View.MeasureSpec.makeMeasureSpec(containerWidth, android.view.View.MeasureSpec.AT_MOST),
			android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
		)
		return view.measuredHeight
	}


	/**
	 * The getter truncates the pixel translation before dividing. For example, 27.5 px at density
	 * 2.75 reads as 27 / 2.75, about 9.82 dp, not 10.
	 */
	override var translationYDp : Float
		get() = ((this as android.view.View).translationY).toInt() / screenDensityFactor
		set(value) {

			// Infinities become Int.MIN_VALUE or Int.MAX_VALUE pixels, then a float; finite values
			// are truncated like the width.
			val translationYInPx = value.let { translationYDp ->
				when {
					translationYDp == -Float.INFINITY -> Int.MIN_VALUE
					translationYDp == Float.INFINITY -> Int.MAX_VALUE
					else -> (translationYDp * screenDensityFactor).toInt()
				}
			}

			(this as android.view.View).translationY = translationYInPx.toFloat()

		}


	override var rotationDeg : Float
		get() = (this as android.view.View).rotation
		set(value) {
			(this as android.view.View).rotation = value
		}


	override var opacity : Float
		get() = (this as android.view.View).alpha
		set(value) {
			(this as android.view.View).alpha = value
		}


	/**
	 * z is exposed as an Int, so a fractional platform z is truncated when read.
	 */
	override var z : Int
		get() = (this as android.view.View).z.toInt()
		set(value) {
			(this as android.view.View).z = value.toFloat()
		}


}
