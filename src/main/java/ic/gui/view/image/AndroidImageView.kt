/*
 * Adapts an Android image widget to the shared ImageView contract, with each property setter
 * pushing its value straight onto the widget. Scale modes map to scale types, tint goes to the
 * widget tint, and the image becomes a bitmap or a cleared image. Antialiasing is kept as a draw
 * filter that onDraw swaps in around the parent's drawing. Turning on external viewing makes the
 * view clickable and installs a listener that opens the current image in an image viewer.
 */
package ic.gui.view.image

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.view.View

import ic.android.ui.activity.ext.nav.external.openImageViewer
import ic.android.ui.view.ProportionallyScaledImageView
import ic.android.ui.view.image.ext.clearImage
import ic.android.ui.view.image.ext.setTintColor
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

internal class AndroidImageView (context: Context) : ProportionallyScaledImageView(context),
AndroidView, ImageView {

	/**
	 * Null keeps the canvas's own filtering; otherwise it holds a filter that clears bitmap
	 * filtering, set from toUseAntialiasing.
	 */
	private var drawFilter : DrawFilter? = null


	private var onClickListener : View.OnClickListener? = null


	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}


	override fun callUpdateAction () = onUpdateAction.run()


	override var widthDp = 0f

	override var heightDp = 0f


	override var weight = 0f


	override var horizontalAlign = center

	override var verticalAlign = center


	override var scaleMode : ScaleMode = ScaleMode.Fit
		set(value) {
			field = value
			scaleType = when (value) {
				ScaleMode.Center -> android.widget.ImageView.ScaleType.CENTER_INSIDE
				ScaleMode.Crop -> android.widget.ImageView.ScaleType.CENTER_CROP
				ScaleMode.Fit -> android.widget.ImageView.ScaleType.FIT_CENTER
				ScaleMode.Stretch -> android.widget.ImageView.ScaleType.FIT_XY
			}
		}


	override var toUseAntialiasing = true
		set(value) {
			field = value
			// Without antialiasing, bitmap filtering is cleared while drawing
			drawFilter = if (value) null else PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0)
		}


	override var isViewableExternally = false
		set(value) {
			field = value
			isClickable = value
			isFocusable = value
			// The listener is built once and then kept; turning the flag off only makes the view
			// unclickable. It reads image on each click, so later image changes apply, and it
			// casts context to Activity.
			if (value && onClickListener == null) {
				onClickListener = View.OnClickListener {
					val image = image ?: return@OnClickListener
					(context as Activity).openImageViewer(image.asAndroidBitmap)
				}
				setOnClickListener(onClickListener)
			}
		}


	override var image : Image? = null
		set(value) {
			// An equal image is skipped so the bitmap is not reset; a null image clears the
			// widget.
			if (value == field) return
			field = value
			image?.asAndroidBitmap?.also {
				setImageBitmap(it)
			} ?: clearImage()
		}


	override var tintColorArgb : Int? = null
		set(value) {
			if (value == field) return
			field = value
			setTintColor(value)
		}


	override var tintColor : Color?
		get() = tintColorArgb?.let { Color(it) }
		set(value) { tintColorArgb = value?.argb }


	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Both dimensions infinite means the view fills whatever exact space the parent gives,
		// e.g. EXACTLY 300 by AT_MOST 500 measures as 300 by 0.
		if (
			widthDp == Float.POSITIVE_INFINITY &&
			heightDp == Float.POSITIVE_INFINITY
		) {
			// Only exact specs give a size here, anything else collapses to zero
			setMeasuredDimension(
				when (View.MeasureSpec.getMode(widthMeasureSpec)) {
					View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(widthMeasureSpec)
					else -> 0
				},
				when (View.MeasureSpec.getMode(heightMeasureSpec)) {
					View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(heightMeasureSpec)
					else -> 0
				},
			)
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		}
	}


	override fun onDraw (canvas: Canvas) {
		// The canvas's previous filter is captured first and restored after drawing, so the swap
		// does not carry into later drawing on the same canvas.
		canvas.drawFilter.also {
			canvas.drawFilter = drawFilter
			super.onDraw(canvas)
			canvas.drawFilter = it
		}
	}


	/**
	 * super<AndroidView> picks the interface's implementation for both min-size queries rather
	 * than an inherited one.
	 */
	override fun getIntrinsicMinWidthInPx (containerHeight: Int) : Int {
		return super<AndroidView>.getIntrinsicMinWidthInPx(containerHeight)
	}

	override fun getIntrinsicMinHeightInPx (containerWidth: Int) : Int {
		return super<AndroidView>.getIntrinsicMinHeightInPx(containerWidth)
	}


}
