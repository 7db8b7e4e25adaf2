package ic.android.ui.view.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import ic.android.graphics.bitmap.ext.blur.copyBlur

/**
 * Shows what is drawn behind it in the window, blurred by blurRadiusPx. The picture is taken again
 * before each frame while blur updates are enabled.
 */
open class BlurView @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	companion object {

		/**
		 * Off while something prevents blur updates; the views keep their last picture.
		 */
		var isBlurUpdateEnabled = true

	}

	var blurRadiusPx : Int = 0
		set(value) {
			field = value
			invalidate()
		}

	private var blurredBitmap : Bitmap? = null

	private var isCapturing = false

	private fun updateBlur() {
		if (width <= 0 || height <= 0) return
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = BlurViewCanvas(bitmap)
		val location = IntArray(2)
		val rootLocation = IntArray(2)
		getLocationInWindow(location)
		rootView.getLocationInWindow(rootLocation)
		canvas.translate((rootLocation[0] - location[0]).toFloat(), (rootLocation[1] - location[1]).toFloat())
		isCapturing = true
		try {
			rootView.draw(canvas)
		} finally {
			isCapturing = false
		}
		blurredBitmap = bitmap.copyBlur(blurRadiusPx)
	}

	private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
		if (isBlurUpdateEnabled && isShown && blurRadiusPx > 0) updateBlur()
		true
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
	}

	override fun onDetachedFromWindow() {
		viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
		super.onDetachedFromWindow()
	}

	override fun draw (canvas: Canvas) {
		// Not drawn into its own picture, nor into another blur view's. The background is a tint
		// over the blurred picture.
		if (isCapturing || canvas is BlurViewCanvas) return
		if (blurRadiusPx > 0) blurredBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
		super.draw(canvas)
	}

}
