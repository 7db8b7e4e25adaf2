/*
 * Draws a horizontal progress bar as two rounded shapes: the view's own background shows the
 * remaining part, and one child view, sized to a fraction of the width, shows the done part.
 * Colours and progress can come from XML attributes in init or be set in code. Setting progress
 * requests a new layout pass, where onMeasure turns the fraction into the child's exact width and
 * onLayout pins the child to the left edge at full height.
 */
package ic.android.ui.view.progress.roundlinear

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import ic.android.ui.view.ext.setBackgroundRoundCorners
import ic.gui.R

class RoundLinearProgressBar @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
	ViewGroup(context, attrs, defStyleAttr) {
	
	var remainingColorArgb = 0x80FFFFFF.toInt()
		set(value) {
			field = value
			setBackgroundRoundCorners(value, 64f)
		}
	
	var doneColorArgb = 0xFFFFFFFF.toInt()
		set(value) {
			field = value
			progressView.setBackgroundRoundCorners(value, 64f)
		}
	
	private val progressView = View(context)
	
	private var progressValue: Float = 0f
	
	/** In range 0..1
	 * */
	var progress: Float
		get() = progressValue
		set(value) {
			// Out-of-range input is clamped, so 1.5 stores 1 and -0.2 stores 0.
			progressValue = when {
				value < 0f -> 0f
				value > 1f -> 1f
				else -> value
			}
			requestLayout()
		}
	
	init {
		addView(progressView)
		setBackgroundRoundCorners(remainingColorArgb, 64f)
		progressView.setBackgroundRoundCorners(doneColorArgb, 64f)
		if (attrs != null) {
			val typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.RoundLinearProgressBar
			)
			remainingColorArgb = typedArray.getColor(
				R.styleable.RoundLinearProgressBar_remainingColor, remainingColorArgb
			)
			doneColorArgb = typedArray.getColor(
				R.styleable.RoundLinearProgressBar_doneColor, doneColorArgb
			)
			progressValue = typedArray.getFloat(
				R.styleable.RoundLinearProgressBar_progress, progressValue
			)
			typedArray.recycle()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// The child's width is the parent's spec size times progress, truncated: 300 px at 0.25
		// gives 75 px.
		progressView.measure(
			MeasureSpec.makeMeasureSpec(
				(MeasureSpec.getSize(widthMeasureSpec) * progress).toInt(),
				MeasureSpec.EXACTLY
			),
			MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec),
				MeasureSpec.EXACTLY
			)
		)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		progressView.layout(0, 0, progressView.measuredWidth, b - t)
	}
	
}
