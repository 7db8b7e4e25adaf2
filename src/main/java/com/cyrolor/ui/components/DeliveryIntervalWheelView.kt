/*
 * A vertical wheel of time-interval strings built on RecyclerView with a snapping linear layout.
 * setIntervals pads the list with an empty row at each end before handing it to a diff-based
 * adapter. The snap helper reports each settled position to the listener set by
 * setOnItemSelectedListener, and that position counts the padding rows. getTime and getSize also
 * read the padded list, so callers index it the same way the listener reports.
 */
package com.cyrolor.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemDeliveryIntervalBinding
import com.cyrolor.util.attachSnapHelperWithListener

class DeliveryIntervalWheelView : RecyclerView {

    private var onItemSelectedListener: ((Int) -> Unit)? = null

    var align: Align = Align.START

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun init() {
        layoutManager = SmoothScrollLinearLayoutManager(context)
        adapter = intervalAdapter
        overScrollMode = OVER_SCROLL_NEVER
        // The listener field is read at each snap, so a listener set later still receives
        // positions; positions are reported only once scrolling goes idle.
        attachSnapHelperWithListener(
            LinearSnapHelper(),
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    onItemSelectedListener?.invoke(position)
                }
            })
    }

    private val intervalAdapter by lazy { Adapter() }

    fun setIntervals(intervals: List<String>?) {
        val mutableIntervals: MutableList<String>? = intervals?.toMutableList()
        // Example: ["9", "10"] becomes ["", "9", "10", ""], so real items sit at positions 1 to
        // size; a null list stays null.
        mutableIntervals?.add(0, "")
        mutableIntervals?.add("")

        intervalAdapter.submitList(mutableIntervals)
    }

    fun getTime(position: Int) = intervalAdapter.getItem(position)

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }

    fun getSize(): Int = intervalAdapter.itemCount

    enum class Align {
        START,
        END
    }

    private inner class Adapter :
        DiffAdapter<Adapter.IntervalVH, String>(IntervalDiffCallback()) {

        inner class IntervalVH(val binding: ItemDeliveryIntervalBinding) :
            DiffVH<String>(binding) {

            init {
                // Alignment is read once, when a holder is created, so changing align afterwards
                // leaves existing rows as they were.
                when (align) {
                    Align.START -> binding.tvInterval.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    Align.END -> binding.tvInterval.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                }
            }

            override fun render(data: String) {
                binding.tvInterval.text = data
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntervalVH {
            val binding = ItemDeliveryIntervalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IntervalVH(binding)
        }

        /**
         * Made public here so the wheel's getTime can read rows by position.
         */
        public override fun getItem(position: Int): String {
            return super.getItem(position)
        }
    }

    private class IntervalDiffCallback :
        DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            // Strings are matched by value and equal strings count as unchanged, so a new list
            // only animates insertions, removals and moves.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return true
        }
    }

}
