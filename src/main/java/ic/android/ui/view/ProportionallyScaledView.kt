/*
 * FrameLayout that measures its children at a fixed intrinsic size along one axis, then scales
 * them so that axis fills the exact size it was given. intrinsicSize comes from the XML attribute
 * of the same name or from the setter, which requests a new layout. Exactly one of width or height
 * must be EXACTLY. The other axis becomes the largest child extent times the scale.
 */
package ic.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ic.gui.R

class ProportionallyScaledView : FrameLayout
{
	constructor (context: Context) : this(context, null)
	
	constructor (context: Context, set: AttributeSet?) : this(context, set, 0)
	
	constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)
	{
		if (attrs != null)
		{
			val typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.ProportionallyScaledView)
			// Defaults to 0 when the attribute is absent.
			intrinsicSizeValue =
				typedArray.getDimensionPixelSize(R.styleable.ProportionallyScaledView_intrinsicSize, 0)
			typedArray.recycle()
		}
	}
	
	
	private var intrinsicSizeValue = 0
	
	var intrinsicSize: Int
	get() = intrinsicSizeValue
	set(value) {
		intrinsicSizeValue = value
		requestLayout()
	}
	
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
	{
		val exactWidth =
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				MeasureSpec.getSize(widthMeasureSpec)
			}
		else {
					null
				}
		val exactHeight =
			if (
				MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
			) {
					MeasureSpec.getSize(heightMeasureSpec)
				}
		else {
					null
				}
		
		
		val scale: Float
		// If both axes or neither are exact, there is no single axis to scale by, so measuring
		// throws.
		if (exactWidth != null  &&  exactHeight == null) {
			
			var maximumChildMeasuredHeight = 0
			for (index in 0 until childCount) {
				val child = getChildAt(index)
				child.measure(
					MeasureSpec.makeMeasureSpec(intrinsicSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				)
				val childMeasuredHeight = child.measuredHeight
				if (childMeasuredHeight > maximumChildMeasuredHeight) {
					maximumChildMeasuredHeight = childMeasuredHeight
				}
			}
			// For example, exact width 600 with intrinsicSize 300 gives scale 2, so a tallest
			// child of 100 makes this view 200 tall.
			scale = exactWidth.toFloat() / intrinsicSize
			setMeasuredDimension(exactWidth, (maximumChildMeasuredHeight * scale).toInt())
			
			
		} else if (exactWidth == null && exactHeight != null) {
			
			var maximumChildMeasuredWidth = 0
			for (index in 0 until childCount) {
				val child = getChildAt(index)
				child.measure(
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(intrinsicSize, MeasureSpec.EXACTLY)
				)
				val childMeasuredWidth = child.measuredWidth
				if (childMeasuredWidth > maximumChildMeasuredWidth) {
					maximumChildMeasuredWidth = childMeasuredWidth
				}
			}
			scale = exactHeight.toFloat() / intrinsicSize
			setMeasuredDimension((maximumChildMeasuredWidth * scale).toInt(), exactHeight)
			
			
		} else throw IllegalStateException("width: $exactWidth, height: $exactHeight")
		
		// The pivot sits at the top-left corner, so scaled children grow right and down from their
		// layout origin, not around their centre; scaling leaves their measured size unchanged.
		for (index in 0 until childCount) {
			val child = getChildAt(index)
			child.pivotX = 0F
			child.pivotY = 0F
			child.scaleX = scale
			child.scaleY = scale
		}
		
	}
}
