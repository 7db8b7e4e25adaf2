/*
 * Pairs two interval wheels into a start–end picker that keeps the start no later than the end.
 * Each wheel's snap listener records its position and, if the pair would cross, smooth-scrolls the
 * other wheel past the new position. That scroll ends in the other wheel's own snap, which records
 * its position in turn. Positions are indices into the padded lists, so 1 is the first real
 * interval.
 */
package com.cyrolor.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cyrolor.databinding.DeliveryPickerBinding

class DeliveryPeriodPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val binding = DeliveryPickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both start at 1, the first real row after the leading empty one.
     */
    private var currentStartPosition = 1

    private var currentEndPosition = 1

    init {
        init()
    }

    private fun init() {
        binding.apply {
            intervalWheelViewStart.setOnItemSelectedListener { startWheelItemPosition ->
                currentStartPosition = startWheelItemPosition
                translateEndWheel(startWheelItemPosition)
            }
            intervalWheelViewEnd.setOnItemSelectedListener { endWheelItemPosition ->
                currentEndPosition = endWheelItemPosition
                translateStartWheel(endWheelItemPosition)
            }

            intervalWheelViewStart.align = DeliveryIntervalWheelView.Align.END
            intervalWheelViewEnd.align = DeliveryIntervalWheelView.Align.START
        }
    }

    private fun translateEndWheel(startWheelPosition: Int) {
        // Only pushes the end wheel when the start moves past it; e.g. the start snapping to 5
        // with the end at 3 scrolls the end toward 6.
        if (startWheelPosition > currentEndPosition) {
            val scrollPosition = calculateScrollPosition(startWheelPosition, true)
            binding.intervalWheelViewEnd.smoothScrollToPosition(scrollPosition)
        }
    }

    private fun translateStartWheel(endWheelPosition: Int) {
        if (endWheelPosition < currentStartPosition) {
            val scrollPosition = calculateScrollPosition(endWheelPosition, false)
            binding.intervalWheelViewStart.smoothScrollToPosition(scrollPosition)
        }
    }

    fun setIntervals(startIntervals: List<String>?, endIntervals: List<String>?) {
        binding.intervalWheelViewStart.setIntervals(startIntervals)
        binding.intervalWheelViewEnd.setIntervals(endIntervals)
        // With n end intervals, position n holds the last real one in the padded list.
        currentEndPosition = endIntervals?.size ?: 0

        // Scrolled one row on, as calculateScrollPosition does, so the end stands in the wheel's middle row.
        binding.intervalWheelViewEnd.scrollToPosition(calculateScrollPosition(currentEndPosition, true))
    }

    fun getSelectedPeriod(): String {
        val startInterval = binding.intervalWheelViewStart.getTime(currentStartPosition)
        val endInterval = binding.intervalWheelViewEnd.getTime(currentEndPosition)

        return "$startInterval - $endInterval"
    }

    /**
     * Aims one row beyond the target in the direction of travel: forward for the end wheel,
     * backward for the start wheel.
     */
    private fun calculateScrollPosition(position: Int, fromStart: Boolean): Int {
        return if (fromStart) position.plus(1) else position.minus(1)
    }
}
