package com.cyrolor.ui.shop.filters.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.cyrolor.R
import com.cyrolor.util.dpToPx
import kotlin.math.max
import kotlin.math.min

class PriceSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    private val sliderBounds: RectF // track coordinates
    private var thumbTrackWidth: Int = 0                    // pixel width left for the thumbs to slide across
    private var isDragEnabled: Boolean = false              // flag to know if dragging gesture should be processed

    private var draggingLeftThumb: Boolean = false         // flag indicating we are dragging the left thumb
    private var draggingRightThumb: Boolean = false        // flag indicating we are dragging the right thumb

    private val backgroundPaint: Paint
    private val foregroundPaint: Paint

    private var cornersRadius = dpToPx(16).toFloat()                      // rounding for the track corners

    var sliderCallback: ISliderCallback? = null

    private var leftThumbSlideProgress = 0f         // 0..1 value to indicate where the left thumb should be placed
    private var rightThumbSlideProgress = 1f        // 0..1 value to indicate where the right thumb should be placed
    /**
     * Starts at -1, outside 0..1, so the first release always reports the final state.
     */
    private var lastBroadcastLeftSlideProgress = -1f // latest left slide broadcasted value
    private var lastBroadcastRightSlideProgress = -1f// latest right slide broadcasted value

    private val leftThumbView: AppCompatTextView = LayoutInflater.from(context).inflate(R.layout.view_slider_thumb, this, false) as AppCompatTextView      // left thumb view
    private val rightThumbView: AppCompatTextView = LayoutInflater.from(context).inflate(R.layout.view_slider_thumb, this, false) as AppCompatTextView      // right thumb view

    interface ISliderCallback {
        /**
         * Slider info format
         *
         * @param fraction 0..1
         * @return info text to be shown on a thumb
         */
        fun thumbFormattedValue(fraction: Float): String

        /**
         * notify about left and right slide states changed
         *
         * @param left left thumb progress
         * @param right right thumb progress
         * @param dragging true while a thumb is still being dragged
         */
        fun stateChanged(left: Float, right: Float, dragging: Boolean)
    }

    init {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#c0c4cc")
            style = Paint.Style.FILL_AND_STROKE
        }
        foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#1f96ff")
            style = Paint.Style.FILL_AND_STROKE
        }
        sliderBounds = RectF()

        addView(leftThumbView)
        addView(rightThumbView)

        // Software rendering layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)              // software rendering layer
        // A ViewGroup skips onDraw by default; without this the track is never drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // The background goes first so the highlighted range is painted over it.
        drawProgressBackground(canvas)
        drawProgressAvailable(canvas)
    }

    private fun drawProgressBackground(canvas: Canvas) { // full track background
        canvas.drawRoundRect(sliderBounds, cornersRadius, cornersRadius, backgroundPaint)
    }

    private fun drawProgressAvailable(canvas: Canvas) { // highlighted range between the thumbs
        // Spans from the left thumb's left edge to the right thumb's right edge, so both thumbs
        // sit inside the highlight.
        canvas.drawRoundRect(leftThumbView.left.toFloat(), leftThumbView.top.toFloat(), rightThumbView.right.toFloat(), rightThumbView.bottom.toFloat(), cornersRadius, cornersRadius, foregroundPaint)
    }

    /**
     * Lay out this group and its children at the supplied size.
     *
     *
     * Called from layout when this node is given a new size or position. This method is responsible for laying out the thumbs.
     *
     * @param changed whether the view's size or position changed
     * @param l left position, relative to parent
     * @param t top position, relative to parent
     * @param r right position, relative to parent
     * @param b bottom position, relative to parent
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Thumb texts are refreshed on every layout, so a requestLayout after a progress change
        // also updates the labels.
        updateThumbValues()

        // Each thumb slides over the track width only. With width 500 and 50px thumbs the track is
        // 400, so left 0.25 puts the left thumb at 100..150.
        val thumbLeft = (thumbTrackWidth * leftThumbSlideProgress).toInt()
        leftThumbView.layout(thumbLeft, 0, thumbLeft + leftThumbView.measuredWidth, leftThumbView.measuredHeight)

        // The right thumb is offset from the right edge. With right 0.75 the offset is 100, so the
        // thumb is at 350..400 and never overlaps the left one's reserved space.
        val thumbRightLeft = (thumbTrackWidth * (1f - rightThumbSlideProgress)).toInt()
        rightThumbView.layout(measuredWidth - thumbRightLeft - rightThumbView.measuredWidth, 0, measuredWidth - thumbRightLeft, rightThumbView.measuredHeight)
    }

    /**
     * Measure the view and its content to determine the measured width and the measured height.
     *
     * The thumbs are measured as squares with the side equal to this view's measured height.
     *
     * @param widthMeasureSpec width constraint imposed by the parent
     * @param heightMeasureSpec height constraint imposed by the parent
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Thumbs are measured as squares whose side is this view's height.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        leftThumbView.measure(heightMeasureSpec, heightMeasureSpec)
        rightThumbView.measure(heightMeasureSpec, heightMeasureSpec)

        // Depends on the thumbs having been measured just above.
        thumbTrackWidth = measuredWidth - leftThumbView.measuredWidth - rightThumbView.measuredWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Half the height gives the track fully rounded ends; this replaces the initial 16dp.
        cornersRadius = h / 2f
        sliderBounds.left = 0f
        sliderBounds.top = 0f
        sliderBounds.right = w.toFloat()
        sliderBounds.bottom = h.toFloat()
    }

    private fun updateThumbValues() { // update values we show in the left and right thumbs
        leftThumbView.text = sliderCallback?.thumbFormattedValue(leftThumbSlideProgress)
        rightThumbView.text = sliderCallback?.thumbFormattedValue(rightThumbSlideProgress)
    }

    /**
     * Implement this method to handle touch screen motion events.
     *
     * @param ev - motion event to process
     * @return True if the event was handled, false otherwise.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return super.onTouchEvent(ev)

        val x = ev.x
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Claiming the down event is what makes the following move and up events arrive
                // here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val slideProgress = x / measuredWidth
                when {
                    draggingLeftThumb -> {
                        // Clamped to 0..right, so the left thumb can never pass the right one.
                        leftThumbSlideProgress = max(0f, min(slideProgress, rightThumbSlideProgress))
                        sliderCallback?.stateChanged(leftThumbSlideProgress, rightThumbSlideProgress, true)
                        requestLayout()
                        return true
                    }
                    draggingRightThumb -> {
                        // Clamped to left..1 for the same reason.
                        rightThumbSlideProgress = min(1f, max(slideProgress, leftThumbSlideProgress))
                        sliderCallback?.stateChanged(leftThumbSlideProgress, rightThumbSlideProgress, true)
                        requestLayout()
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggingLeftThumb = false
                draggingRightThumb = false

                // Only a changed final state is reported with dragging false; moves already
                // reported each step with dragging true.
                if (lastBroadcastLeftSlideProgress != leftThumbSlideProgress || lastBroadcastRightSlideProgress != rightThumbSlideProgress) {
                    lastBroadcastLeftSlideProgress = leftThumbSlideProgress
                    lastBroadcastRightSlideProgress = rightThumbSlideProgress

                    sliderCallback?.stateChanged(leftThumbSlideProgress, rightThumbSlideProgress, false)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isDragEnabled) return false

        // Stops a scrolling parent from taking the gesture while dragging is enabled.
        parent.requestDisallowInterceptTouchEvent(true)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isTouchOnView(leftThumbView, ev)) {
                    draggingLeftThumb = true
                    return true
                } else if (isTouchOnView(rightThumbView, ev)) {
                    draggingRightThumb = true
                }
            }
        }
        // Every event is intercepted while dragging is enabled, so the thumb views themselves
        // never receive touches.
        return true
    }

    private fun isTouchOnView(v: View, ev: MotionEvent): Boolean {
        // Bounds are exclusive, so a touch exactly on a thumb edge starts no drag.
        return ev.x > v.left && ev.x < v.right && ev.y > v.top && ev.y < v.bottom
    }

    /**
     * Values are stored as given; only dragging clamps them to 0..1 and keeps left at or below
     * right.
     */
    fun setSliderParameters(left: Float, right: Float, isDragEnabled: Boolean) { // set thumb positions and whether dragging is allowed
        this.leftThumbSlideProgress = left
        this.rightThumbSlideProgress = right
        this.isDragEnabled = isDragEnabled
        requestLayout()
    }
}
