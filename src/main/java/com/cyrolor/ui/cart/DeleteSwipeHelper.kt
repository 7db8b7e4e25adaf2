/*
 * Adds a left-swipe delete gesture to a RecyclerView. While a row is swiped left, a button with a
 * trash icon is painted in the uncovered space, and the row stops sliding once that space equals
 * the button width. onSwiped remembers the open row. The touch listener installed on the
 * RecyclerView passes the next touch to that row's button and then rebinds the row so it slides
 * back. Buttons are cached per adapter position, and each calls onDeleteClickListener with the
 * position it was built for.
 */
package com.cyrolor.ui.cart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.R
import com.cyrolor.util.dpToPx

import java.util.LinkedList

import kotlin.math.max

class DeleteSwipeHelper(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val onDeleteClickListener: (position: Int) -> Unit,
)
    : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT)
{

    /**
     * Used for both the slide limit in onChildDraw and the button rectangle, so the two always
     * line up.
     */
    private val buttonWidth: Float = dpToPx(80).toFloat()

    /**
     * Adapter position of the row left open by the last swipe, or -1 when none is open.
     */
    private var swipedPosition = -1

    /**
     * A cached button keeps the position it was created with, even if items shift afterwards.
     */
    private val buttonsBuffer: MutableMap<Int, UnderlayButton> = mutableMapOf()

    /**
     * Loaded on first draw; if the drawable can't be loaded this stays null and buttons paint only
     * their background.
     */
    private val icon: Bitmap? by lazy {
        AppCompatResources.getDrawable(
            context,
            R.drawable.ic_trash
        )?.toBitmap()
    }

    // Queue of positions to redraw; a position is queued at most once
    private val recoverQueue = object : LinkedList<Int>() {
        override fun add(element: Int): Boolean {
            if (contains(element)) return false
            return super.add(element)
        }
    }

    /**
     * While a row is open, every touch on the list is consumed, whatever its action. It is
     * hit-tested by the open row's button, and then the row is queued and rebound, so one touch
     * both decides a click and closes the row.
     */
    private val touchListener = View.OnTouchListener { _, event: MotionEvent ->
        if (swipedPosition < 0) return@OnTouchListener false

        buttonsBuffer[swipedPosition]?.handle(event)

        recoverQueue.add(swipedPosition)
        swipedPosition = -1
        recoverSwipedItem()

        return@OnTouchListener true
    }

    init {
        recyclerView.setOnTouchListener(touchListener)
    }

    /**
     * Rebinds each queued position through notifyItemChanged so ItemTouchHelper redraws the row at
     * rest; nothing happens without an adapter.
     */
    private fun recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            val position = recoverQueue.poll() ?: return
            recyclerView
                .adapter
                ?.notifyItemChanged(position)
        }
    }

    private fun drawButton(
        canvas: Canvas,
        button: UnderlayButton,
        itemView: View,
        dX: Float,
    ) {
        // The button hugs the item's right edge: with a right edge of 1080 px and a 210 px width,
        // it spans 870 to 1080.
        val right = itemView.right.toFloat()
        val left = right - buttonWidth
        val top = itemView.top.toFloat()
        val bottom = itemView.bottom.toFloat()
        val buttonRegion = RectF(left, top, right, bottom)
        button.draw(canvas, icon, buttonRegion)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val position = viewHolder.adapterPosition
        var maxDX = dX
        val itemView = viewHolder.itemView
        // Returning before super.onChildDraw means a LockSwipe row is neither translated nor given
        // a button.
        if (viewHolder is LockSwipe) return

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                if (!buttonsBuffer.containsKey(position)) {
                    buttonsBuffer[position] = instantiateUnderlayButton(position, recyclerView.context)
                }

                val button: UnderlayButton? = buttonsBuffer[position]
                if (button != null) {
                    // Clamps the slide to the button width: with a width of 210 px, a dX of -500
                    // becomes -210, while -100 stays -100.
                    maxDX = max(-buttonWidth, dX)
                    drawButton(canvas, button, itemView, maxDX)
                }
                else return
            }
        }

        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            maxDX,
            dY,
            actionState,
            isCurrentlyActive,
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean { return false }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val swipedPosition = viewHolder.adapterPosition
        // Opening a different row queues the previously open one so it is rebound and closes.
        if (this.swipedPosition != swipedPosition) recoverQueue.add(this.swipedPosition)
        this.swipedPosition = swipedPosition

        recoverSwipedItem()
    }

    private fun instantiateUnderlayButton(
        position: Int,
        context: Context
    ) : UnderlayButton {
        return UnderlayButton(
            context,
            clickListener = object : UnderlayButtonClickListener {
                override fun onClick() {
                    onDeleteClickListener.invoke(position)
                }
            },
        )
    }

    interface LockSwipe

    class UnderlayButton(
        private val context: Context,
        private val clickListener: UnderlayButtonClickListener,
    ) {
        private var clickableRegion: RectF? = null

        fun draw(canvas: Canvas, bitmap: Bitmap?, region: RectF) {
            val paint = Paint()

            // The icon is centered: a 48 px icon in a region from 870 to 1080 is drawn at x = 870
            // + 105 - 24 = 951.
            paint.color = Color.parseColor("#ff707e")
            canvas.drawRect(region, paint)

            paint.color = ContextCompat.getColor(context, android.R.color.holo_blue_dark)
            if (bitmap != null) {
                canvas.drawBitmap(
                    bitmap,
                    region.left + region.width() / 2 - bitmap.width / 2,
                    region.top + region.height() / 2 - bitmap.height / 2,
                    paint,
                )
            }

            // handle tests against the region painted last; before the first draw it is null and
            // touches are ignored.
            clickableRegion = region
        }

        fun handle(event: MotionEvent) {
            if (clickableRegion != null && clickableRegion!!.contains(event.x, event.y)) {
                clickListener.onClick()
            }
        }

    }

    interface UnderlayButtonClickListener {
        fun onClick()
    }

}
