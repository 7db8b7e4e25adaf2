/*
 * Rescales each attached child after every layout and scroll along the manager's orientation,
 * shrinking linearly from full size at the center to a floor of 0.25 once it is mShrinkDistance
 * half-extents away; layout runs a zero-distance scroll so the scales apply immediately.
 */
package com.cyrolor.extensions

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.ui.components.SmoothScrollLinearLayoutManager
import kotlin.math.abs
import kotlin.math.min

/**
 * RecyclerView layout manager that shrinks items by their distance from the center to give a zoom effect.
 */
class CenterZoomPromotionLayoutManager : SmoothScrollLinearLayoutManager {
    /**
     * Multiplier on half the width or height that sets where shrinking bottoms out; 5 via the
     * one-argument constructor, 12 by default in the other.
     */
    private var mShrinkDistance = 5f
    /**
     * Shrink applied at full distance, so the smallest scale is 1 - 0.75 = 0.25.
     */
    private val mShrinkAmount = 0.75f

    constructor(context: Context) : super(context) {}
    constructor(
            context: Context,
            orientation: Int,
            shrinkDistance: Float = 12f,
            reverseLayout: Boolean = false
    ) : super(context, orientation, reverseLayout) {
        mShrinkDistance = shrinkDistance
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        when (orientation) {
            // A zero scroll moves nothing but runs the scale pass over the fresh layout.
            HORIZONTAL -> scrollHorizontallyBy(0, recycler, state)
            VERTICAL -> scrollVerticallyBy(0, recycler, state)
        }
    }

    override fun scrollVerticallyBy(dy: Int,
                                    recycler: RecyclerView.Recycler?,
                                    state: RecyclerView.State?): Int {
        // Calls in the other orientation report 0 scrolled.
        return if (orientation == VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            val midpoint = height / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val d = 1f
            val s = d - mShrinkAmount
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)!!
                val childMidpoint = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f
                // Example: height 1000 gives midpoint 500 and, with mShrinkDistance 5, d1 is 2500,
                // so a child 500 px off center scales to 1 - 0.75 * 500 / 2500 = 0.85.
                val scale = d + (s - d) * (min(d1, abs(midpoint - childMidpoint)) - d0) /
                        (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
            }
            scrolled
        } else 0
    }

    override fun scrollHorizontallyBy(dx: Int,
                                      recycler: RecyclerView.Recycler?,
                                      state: RecyclerView.State?): Int {
        return if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val midpoint = width / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val d = 1f
            val s = d - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child != null) {
                    val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                    val scale = d + (s - d) * (min(d1, abs(midpoint - childMidpoint)) - d0) /
                            (d1 - d0)
                    // A zero width makes d1 zero and the division 0/0, giving NaN; such children
                    // keep their previous scale.
                    if (!scale.isNaN()) {
                        child.scaleX = scale
                        child.scaleY = scale
                    }
                }
            }
            scrolled
        } else 0
    }
}
