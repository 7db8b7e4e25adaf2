/*
 * ImageView that, for bitmap drawables, keeps the image's aspect ratio: when the layout params fix
 * only one of width or height, the other is computed from it. minAspectRatio sets a floor on width
 * divided by height. Non-bitmap drawables and every other case use ImageView's own measuring.
 */
package ic.android.ui.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

open class ProportionallyScaledImageView: ImageView {
	
	
	var minAspectRatio: Float = 0F
		set(value) {
			field = value
			requestLayout()
		}
	
	
	constructor (context: Context): this(context, null)
	constructor (context: Context, set: AttributeSet?): this(context, set, 0)
	constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int):
	super(context, attrs, defStyleAttr) {
		scaleType = ImageView.ScaleType.FIT_CENTER
	}
	
	
	/**
	 * Returns -1 for WRAP_CONTENT, the spec size for MATCH_PARENT under EXACTLY, 0 for
	 * MATCH_PARENT otherwise, and fixed pixel sizes unchanged; a negative result marks the free
	 * dimension.
	 */
	private fun getDimension(layoutParam: Int, measureSpec: Int): Int {
		when (layoutParam) {
			ViewGroup.LayoutParams.WRAP_CONTENT -> {
				return -1
			}
			ViewGroup.LayoutParams.MATCH_PARENT -> {
				when (MeasureSpec.getMode(measureSpec)) {
					MeasureSpec.EXACTLY -> {
						return MeasureSpec.getSize(measureSpec)
					}
					else -> {
						return 0
					}
				}
			}
		}
		return layoutParam
	}
	
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		if (drawable !is BitmapDrawable) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
			return
		}
		val layoutParams = layoutParams
		val widthFromLayoutParameters = getDimension(layoutParams.width, widthMeasureSpec)
		val heightFromLayoutParameters = getDimension(layoutParams.height, heightMeasureSpec)
		var widthToFit = widthFromLayoutParameters
		var heightToFit = heightFromLayoutParameters
		// UNSPECIFIED specs measure the drawable's natural size for the ratio. For example, a
		// 200x100 bitmap with width fixed at 300 gets ratio 2 and height 150.
		super.onMeasure(
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
		)
		var aspectRatio = measuredWidth.toFloat() / measuredHeight
		if (aspectRatio < minAspectRatio) aspectRatio = minAspectRatio
		
		if (aspectRatio > Float.POSITIVE_INFINITY) aspectRatio = Float.POSITIVE_INFINITY
		if (widthToFit >= 0  &&  heightToFit < 0) {
			heightToFit = (widthToFit / aspectRatio).toInt()
			setMeasuredDimension(widthToFit, heightToFit)
		} else if (widthToFit < 0 && heightToFit >= 0) {
			widthToFit = (heightToFit * aspectRatio).toInt()
			setMeasuredDimension(widthToFit, heightToFit)
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		}
	}
	
	
}
