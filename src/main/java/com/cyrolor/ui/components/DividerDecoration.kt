/*
 * Draws a divider drawable under every visible RecyclerView child but the last, inset by the given
 * left and right margins.
 */
package com.cyrolor.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R

/**
 * Item Divisor with margin
 */
class DividerDecoration(
    context: Context,
    private var leftMargin: Int = 0,
    private var rightMargin: Int = 0
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = context.resources.getDrawable(R.drawable.divider, context.theme)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Stops before the last attached child, so no divider follows the bottom visible row.
        for (i in startPosition until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // Adds the item's margin and translation so the divider follows items as they animate;
            // e.g. a child ending at 200 with margin 8 puts the divider's top at 208.
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(
                leftMargin + child.translationX.toInt(),
                top,
                right - rightMargin + child.translationX.toInt(),
                bottom
            )
            divider.draw(c)
        }
    }

    private var startPosition: Int = 0
}
