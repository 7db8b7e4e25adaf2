/*
 * Provides a horizontal two-handle range slider whose start and end are fractions in 0..1, kept in
 * order by the property setters. Subclasses supply the two handle views, colours, insets and line
 * geometry. A horizontal drag handler turns touch x into a fraction for whichever handle is
 * nearer, and the position setters then request layout. onLayout and dispatchDraw map the same
 * fractions back to pixels over the width left after both handles. Each position change also goes
 * to a listener together with a flag saying whether a drag caused it.
 */
package ic.android.ui.view.rangeslider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.group.ViewGroup
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2
import ic.math.avg

abstract class RangeSliderView: ViewGroup {


    private val linePaint = Paint().apply { style = Paint.Style.FILL }

    private val rangePaint = Paint().apply { style = Paint.Style.FILL }

    /**
     * Both handle initialisers run while this class is being constructed, which is before a
     * subclass's own property initialisers. So initLeftHandleView and initRightHandleView must not
     * depend on subclass fields.
     */
    private var leftHandleView: View = initLeftHandleView()

    private var rightHandleView: View = initRightHandleView()

    init {
        addView(leftHandleView)
        addView(rightHandleView)
    }


    override val intrinsicTouchHandler: HorizontalDragHandler = object : HorizontalDragHandler() {

        private var isDraggingRightHandle: Boolean = false

        override fun onDragEvent(dragEvent: TouchEvent) {
            // Drag events carry screen coordinates, so the view's screen origin is subtracted to
            // get a position relative to this view.
            val touchPositionPx = dragEvent.globalPositionPx.let { position ->
                // converting the global position to the view's local coordinates
                val locationOnScreen = IntArray(2)
                this@RangeSliderView.getLocationOnScreen(locationOnScreen)
                val viewPositionPx: Int32Vector2 = ConstantInt32Vector2(locationOnScreen[0], locationOnScreen[1])
                ConstantInt32Vector2(position.x - viewPositionPx.x, position.y - viewPositionPx.y)
            }
            when (dragEvent) {
                is TouchEvent.Down -> {
                    // The handle is chosen once per gesture. A touch to the right of the avg of
                    // the two handle centres moves the right handle, and any other touch moves the
                    // left handle.
                    isDraggingRightHandle = touchPositionPx.x > avg(
                        leftHandleView.x + leftHandleView.width / 2,
                        rightHandleView.x + rightHandleView.width / 2
                    )
                }
                is TouchEvent.Move -> {
                    // The flag is raised only around these setter calls, so listeners see true for
                    // drags and false for changes made in code.
                    isInvokedByUserInput = true
                    if (isDraggingRightHandle) {
                        // The right handle's centre runs from min to max as the end position goes
                        // from 0 to 1, matching onLayout. For example, with width 300 and handles
                        // 40 px wide, min is 60 and max is 280, so a touch at x=170 gives
                        // (170−60)/220 = 0.5. Layout then puts the handle at 150, with its centre
                        // at 170.
                        val min = (leftHandleView.width + rightHandleView.width / 2).toFloat()
                        val max = (this@RangeSliderView.width - rightHandleView.width / 2).toFloat()
                        // When there is no travel range, this avoids a division by zero.
                        endPosition = if (max != min) (touchPositionPx.x - min) / (max - min) else 0f
                    } else {
                        // The left handle's centre runs from half its width up to the width minus
                        // the right handle and half the left handle.
                        val min = (leftHandleView.width / 2).toFloat()
                        val max = (this@RangeSliderView.width - rightHandleView.width - leftHandleView.width / 2).toFloat()
                        startPosition = if (max != min) (touchPositionPx.x - min) / (max - min) else 0f
                    }
                    isInvokedByUserInput = false
                }
                is TouchEvent.Up, is TouchEvent.Cancel -> { /* NOP */ }
            }
        }

    }

    protected abstract val leftHandleInsetPx: Int

    protected abstract val rightHandleInsetPx: Int

    protected abstract val lineColorArgb: Int

    protected abstract val rangeColorArgb: Int

    protected abstract val leftLinePaddingPx: Int

    protected abstract val rightLinePaddingPx: Int

    protected abstract val lineThicknessPx: Int

    protected abstract fun initLeftHandleView(): View

    protected abstract fun initRightHandleView(): View


    private var onStartPositionChangedAction: (Float, Boolean) -> Unit = { _, _ -> }

    private var onEndPositionChangedAction: (Float, Boolean) -> Unit = { _, _ -> }


    /**
     * The value is clamped to 0..1. Then layout is requested and the listener is called with the
     * clamped value.
     */
    var startPosition: Float = 0f
        set(value) {
            field = value
            if (field < 0f) field = 0f
            if (field > 1f) field = 1f
            // Raising a start above the end pushes the end up to it, which also fires the end
            // listener.
            if (endPosition < startPosition) endPosition = startPosition
            requestLayout()
            onStartPositionChangedAction(
                startPosition,
                isInvokedByUserInput
            )
        }


    var endPosition: Float = 1f
        set(value) {
            field = value
            if (field < 0f) field = 0f
            if (field > 1f) field = 1f
            // Lowering the end below the start pulls the start down, so the start listener fires
            // too.
            if (startPosition > endPosition) startPosition = endPosition
            requestLayout()
            onEndPositionChangedAction(
                endPosition,
                isInvokedByUserInput
            )
        }


    @JvmOverloads
    constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defaultStyleAttr: Int = 0
    ): super(context, attributes, defaultStyleAttr)


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Handles are measured exactly at their layoutParams width and height, so those must be
        // concrete pixel sizes.
        leftHandleView.measure(
            MeasureSpec.makeMeasureSpec(leftHandleView.layoutParams.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(leftHandleView.layoutParams.height, MeasureSpec.EXACTLY)
        )
        rightHandleView.measure(
            MeasureSpec.makeMeasureSpec(rightHandleView.layoutParams.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(rightHandleView.layoutParams.height, MeasureSpec.EXACTLY)
        )
        // The width is taken from the parent's spec as given, and the height is the taller
        // handle's height.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            if (leftHandleView.measuredHeight > rightHandleView.measuredHeight) leftHandleView.measuredHeight else rightHandleView.measuredHeight
        )
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        // The travel is the width minus both handle widths. The right handle's range is shifted by
        // the left handle's width, so at equal positions the handles sit side by side without
        // overlapping.
        val leftHandleMinX = startPosition * (width - leftHandleView.measuredWidth - rightHandleView.measuredWidth)
        val rightHandleMinX = endPosition * (width - leftHandleView.measuredWidth - rightHandleView.measuredWidth) +
                leftHandleView.measuredWidth

        leftHandleView.layout(
            leftHandleMinX.toInt(),
            (height - leftHandleView.measuredHeight) / 2,
            leftHandleMinX.toInt() + leftHandleView.measuredWidth,
            (height - leftHandleView.measuredHeight) / 2 + leftHandleView.measuredHeight
        )

        rightHandleView.layout(
            rightHandleMinX.toInt(),
            (height - rightHandleView.measuredHeight) / 2,
            rightHandleMinX.toInt() + rightHandleView.measuredWidth,
            (height - rightHandleView.measuredHeight) / 2 + rightHandleView.measuredHeight
        )
    }


    override fun dispatchDraw(canvas: Canvas) {
        linePaint.color = lineColorArgb
        rangePaint.color = rangeColorArgb
        val leftBarPosition = startPosition * (width - leftHandleView.measuredWidth - rightHandleView.measuredWidth)
        val rightBarPosition = endPosition * (width - leftHandleView.measuredWidth - rightHandleView.measuredWidth) +
                leftHandleView.measuredWidth
        // The track spans the full width minus the two line paddings and is centred vertically at
        // lineThicknessPx.
        canvas.drawRect(
            0f + leftLinePaddingPx,
            (height.toFloat() - lineThicknessPx) / 2f,
            width.toFloat() - rightLinePaddingPx,
            (height - lineThicknessPx) / 2f + lineThicknessPx,
            linePaint
        )
        // The highlighted range runs from the left handle's right edge to the right handle's left
        // edge, with each end pushed under its handle by that handle's inset.
        canvas.drawRect(
            leftBarPosition + leftHandleView.measuredWidth - leftHandleInsetPx,
            (height - lineThicknessPx) / 2f,
            rightBarPosition + rightHandleInsetPx,
            (height - lineThicknessPx) / 2f + lineThicknessPx,
            rangePaint
        )
        // Children are drawn last, so the handles cover the line ends.
        super.dispatchDraw(canvas)
    }


    fun setOnStartPositionChangedAction(onStartPositionChangedAction: (Float, Boolean) -> Unit) {
        this.onStartPositionChangedAction = onStartPositionChangedAction
    }


    fun setOnEndPositionChangedAction(onEndPositionChangedAction: (Float, Boolean) -> Unit) {
        this.onEndPositionChangedAction = onEndPositionChangedAction
    }


    /**
     * This is true only while a drag Move is being applied.
     */
    private var isInvokedByUserInput: Boolean = false


    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        val touchHandler = this.touchHandler
        // While the view is touchable, every event goes to the composite touch handler and is
        // reported consumed unless that handler answers Forget. On that path the children never
        // get the event through super.
        return if (this@RangeSliderView.isViewTouchable) {
            val result = touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
            result
        } else {
            super.dispatchTouchEvent(motionEvent)
        }
    }


}
