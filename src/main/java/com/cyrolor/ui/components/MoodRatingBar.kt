/*
 * Draws five mood buttons from an inflated binding and turns touches on them into a single 1-based
 * rating. Each button uses this view as its touch listener, so onTouch runs a press gesture. A
 * down event shrinks the pressed button, sliding off it or a cancel abandons the gesture and
 * restores the button, and an up event makes it the selected one. Scale is the only visual state:
 * default for unselected buttons, focus while pressed, full size once selected. The listener fires
 * only when the selection moves to a different button.
 */
package com.cyrolor.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.cyrolor.databinding.ViewMoodRatingBarBinding

/**
 * View component representing rating bar with 5 mood buttons.
 */
class MoodRatingBar : FrameLayout, View.OnTouchListener {

    /**
     * Scales are fractions of each button's laid-out size. Focus is below default, so a pressed
     * button shrinks first and then grows to 1 on release.
     */
    companion object {
        private const val ANIMATION_DURATION = 150L
        private const val SCALE_DEFAULT = 0.65f
        private const val SCALE_FOCUS = 0.4f
        private const val SCALE_CHECKED = 1f
    }

    private lateinit var binding: ViewMoodRatingBarBinding
    /**
     * Set once the current gesture is abandoned, so its later MOVE and UP events are ignored; each
     * ACTION_DOWN clears it.
     */
    private var isTouchFinished = false
    /**
     * Zero-based index into ratingButtons, and -1 while nothing is selected.
     */
    private var selectedRateIndex = -1
    var onRatingChangeListener: ((rating: Int) -> Unit)? = null
    /**
     * Built lazily from binding, so it must not be read before a constructor has inflated the
     * binding. The list order fixes the rating: ivAngry is 1 and ivInLove is 5.
     */
    private val ratingButtons by lazy {
        listOf(
            binding.ivAngry,
            binding.ivCrying,
            binding.ivDrunk,
            binding.ivAngel,
            binding.ivInLove
        )
    }

    /**
     * Reads 0 when nothing is selected. Setting 3 stores index 2 and scales ivDrunk to full size.
     * A value such as 0 or 6 is stored but scales no button, and the setter never calls
     * onRatingChangeListener.
     */
    var rating: Int
        get() = selectedRateIndex + 1
        set(value) {
            selectedRateIndex = value - 1
            ratingButtons.getOrNull(selectedRateIndex)?.apply {
                scaleX = SCALE_CHECKED
                scaleY = SCALE_CHECKED
            }
        }

    /**
     * Each constructor inflates the layout into this frame, starts every button at the default
     * scale and routes its touches here.
     */
    constructor(context: Context) : super(context) {
        binding = ViewMoodRatingBarBinding.inflate(LayoutInflater.from(context), this, true)
        ratingButtons.forEach { view ->
            view.scaleX = SCALE_DEFAULT
            view.scaleY = SCALE_DEFAULT
            view.setOnTouchListener(this)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewMoodRatingBarBinding.inflate(LayoutInflater.from(context), this, true)
        ratingButtons.forEach { view ->
            view.scaleX = SCALE_DEFAULT
            view.scaleY = SCALE_DEFAULT
            view.setOnTouchListener(this)
        }

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewMoodRatingBarBinding.inflate(LayoutInflater.from(context), this, true)
        ratingButtons.forEach { view ->
            view.scaleX = SCALE_DEFAULT
            view.scaleY = SCALE_DEFAULT
            view.setOnTouchListener(this)
        }
    }

    /**
     * Returning true consumes every event, so each button receives its whole gesture up to
     * ACTION_UP.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (!isTouchFinished) {
                    // Shrinks the previously selected button first; with index -1 this does
                    // nothing.
                    animateDefaultState(selectedRateIndex)
                    val clickedIndex = getIndexByView(v)
                    // Compared before the index is overwritten, so tapping the button that is
                    // already selected re-animates it but does not notify.
                    val ratingChanged = clickedIndex != selectedRateIndex
                    selectedRateIndex = clickedIndex
                    animateCheckedState(v)
                    if (ratingChanged) {
                        onRatingChangeListener?.invoke(rating)
                    }
                }
            }

            MotionEvent.ACTION_DOWN -> {
                isTouchFinished = false
                animateFocusedState(v)
            }

            MotionEvent.ACTION_MOVE -> {
                // rawX and rawY are screen coordinates, which is why isTouchInsideView moves the
                // view's rectangle into screen space.
                if (!isTouchInsideView(v, event.rawX, event.rawY) && !isTouchFinished) {
                    isTouchFinished = true
                    restoreCurrentButtonState(v)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (!isTouchFinished) {
                    isTouchFinished = true
                    restoreCurrentButtonState(v)
                }
            }
        }
        return true
    }

    /**
     * Checks if touch made inside view's bounds.
     *
     * @param view - view to check if touch was made inside.
     * @param touchX - coordinate x of touch
     * @param touchY - coordinate y of touch
     * @return true - if touch was made inside view's bounds, otherwise - false.
     */
    private fun isTouchInsideView(view: View, touchX: Float, touchY: Float): Boolean {
        val movingRect = Rect()
        val location = intArrayOf(0, 0)
        view.getDrawingRect(movingRect)
        view.getLocationOnScreen(location)
        // Example: a 48 by 48 view whose top-left is at screen (100, 200) gives the rectangle
        // 100,200 to 148,248, so a touch at (120, 230) counts as inside.
        movingRect.offset(location[0], location[1])
        return movingRect.contains(touchX.toInt(), touchY.toInt())
    }

    /**
     * Restores state of rating button.
     */
    private fun restoreCurrentButtonState(currentView: View) {
        val index = getIndexByView(currentView)
        if (index == selectedRateIndex) {
            animateCheckedState(currentView)
        } else {
            animateDefaultState(index)
        }
    }

    /**
     * Gets rating button's index by it's view.
     */
    private fun getIndexByView(view: View): Int = ratingButtons.indexOfFirst { it.id == view.id }


    /**
     * Takes an index so selectedRateIndex can be passed directly; an index outside the list, such
     * as -1, does nothing.
     */
    private fun animateDefaultState(index: Int) {
        ratingButtons.getOrNull(index)?.run {
            animateScale(this, SCALE_DEFAULT, ANIMATION_DURATION)
        }
    }

    private fun animateFocusedState(view: View?) {
        view?.run {
            animateScale(this, SCALE_FOCUS, ANIMATION_DURATION)
        }
    }

    private fun animateCheckedState(view: View?) {
        view?.run {
            animateScale(this, SCALE_CHECKED, ANIMATION_DURATION)
        }
    }

    private fun animateScale(scaleView: View, scale: Float, duration: Long) {
        scaleView.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(duration)
            .start()
    }

}
