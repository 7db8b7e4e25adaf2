/*
 * Turns raw touch events into vertical-swipe and single-tap callbacks by passing every event to a
 * GestureDetector whose listener calls the empty open hooks below, which subclasses override.
 */
package com.cyrolor.ui.components

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener(ctx: Context) : View.OnTouchListener {
    private val gestureDetector: GestureDetector = GestureDetector(ctx, GestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true for the down event lets the detector keep the gesture, so it goes on to
         * report scrolls and taps.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is the previous y minus the current y, so positive means the finger moved
            // up; e.g. y 500 to 460 gives 40, which is over 30, so onSwipeTop runs, and a long
            // drag can fire it more than once.
            if (abs(distanceY) > 30) {
                if (distanceY > 0) {
                    Log.d("OnSwipeTouchListener", "onSwipeTop")
                    onSwipeTop()
                } else {
                    Log.d("OnSwipeTouchListener", "onSwipeBottom")
                    onSwipeBottom()
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * Runs only once the double-tap timeout has passed without a second tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClick()
            return super.onSingleTapConfirmed(e)
        }
    }

    open fun onSwipeTop() {
    }

    open fun onSwipeBottom() {
    }

    open fun onClick() {
    }
}
