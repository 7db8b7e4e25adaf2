/*
 * Bridges Android touch dispatch and measurement to an ic ContainerView. The adapter creates one
 * Impl per ContainerView, and that Impl acts as both the Android view and the container for
 * subviews. While the ic view is open and its container is a ViewContext, each MotionEvent becomes
 * a TouchEvent for the view's touch handler. The TouchDirective that comes back decides whether
 * children see the event and whether the parent may intercept it, and the measured size is taken
 * from the ic view's width and height. In any other state both fall back to plain Android
 * behaviour.
 */
package ic.gui.adapters

import android.content.Context
import android.view.MotionEvent

import ic.gui.adapters.impl.AndroidSubviewsContainer
import ic.gui.dim.dp.screenDensityFactor
import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.util.notifyUserInteraction
import ic.gui.view.container.ContainerView
import ic.gui.view.context.ViewContext
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

import kotlin.math.roundToInt

class AndroidContainerViewAdapter (override val androidContext: Context) :
    AndroidAContainerViewAdapter<ContainerView, AndroidContainerViewAdapter.Impl>()
{

    override fun initAndroidView (view: ContainerView) = Impl(view)

    /**
     * Impl extends AndroidSubviewsContainer itself, so subviews are added directly to the Impl
     * rather than to a separate child view.
     */
    override val Impl.subviewsContainer get() = this

    inner class Impl (override val icView: ContainerView) :
        AndroidSubviewsContainer(androidContext)
    {

        /**
         * Turning off clipping lets children draw outside this view's bounds and its padding area.
         */
        init {
            clipToPadding = false
            clipChildren = false
        }

        override fun dispatchTouchEvent (motionEvent: MotionEvent): Boolean {
            // Only an open view hosted in a ViewContext converts events; in any other state the
            // event goes through standard ViewGroup dispatch unchanged.
            if (
                icView.isOpen &&
                (icView.container is ViewContext)
            ) {
                notifyUserInteraction()
                val touchHandler = icView.touchHandler
                // Every pointer coordinate below is truncated to whole pixels with toInt() before
                // it is divided by screenDensityFactor, so an x of 301.7 pixels enters the
                // division as 301.
                val touchDirective = when (motionEvent.actionMasked) {
                    // A move reports the current position of every pointer in the event, for
                    // indices 0 to pointerCount - 1.
                    MotionEvent.ACTION_MOVE -> touchHandler.handle (
                        TouchEvent.Move (
                            List(
                                length = motionEvent.pointerCount,
                                initItem = { index -> TouchEvent.Pointer(
                                    touchId = motionEvent.getPointerId(index).toLong(),
                                    globalX = motionEvent.getX(index).toInt() / screenDensityFactor,
                                    globalY = motionEvent.getY(index).toInt() / screenDensityFactor
                                ) }
                            )
                        )
                    )
                    // actionIndex picks the pointer that has just gone down, and its id and
                    // position are sent separately; pointers still lists every pointer, the new
                    // one included.
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN ->
                        touchHandler.handle(TouchEvent.Down(
                            touchId = motionEvent.getPointerId(motionEvent.actionIndex).toLong(),
                            globalX = motionEvent.getX(motionEvent.actionIndex).toInt() / screenDensityFactor,
                            globalY = motionEvent.getY(motionEvent.actionIndex).toInt() / screenDensityFactor,
                            pointers = List(
                                length = motionEvent.pointerCount,
                                initItem = { index -> TouchEvent.Pointer(
                                    touchId = motionEvent.getPointerId(index).toLong(),
                                    globalX = motionEvent.getX(index).toInt() / screenDensityFactor,
                                    globalY = motionEvent.getY(index).toInt() / screenDensityFactor
                                ) }
                            )
                        ))
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                        // For an up, pointers lists only the pointers still down. The lifted one
                        // is matched by id and left out, so lifting the last finger yields an
                        // empty, frozen list.
                        val upPointerId = motionEvent.getPointerId(motionEvent.actionIndex)
                        touchHandler.handle(TouchEvent.Up(
                            touchId = upPointerId.toLong(),
                            pointers = run {
                                val pointers = DefaultEditableList<TouchEvent.Pointer>()
                                for (index in 0 until motionEvent.pointerCount) {
                                    val pointerId = motionEvent.getPointerId(index)
                                    if (pointerId != upPointerId) pointers.add(
                                        TouchEvent.Pointer(
                                            touchId = pointerId.toLong(),
                                            globalX = motionEvent.getX(index).toInt() / screenDensityFactor,
                                            globalY = motionEvent.getY(index).toInt() / screenDensityFactor
                                        )
                                    )
                                }
                                pointers.freeze()
                                pointers
                            }
                        ))
                    }
                    // A cancel tells the handler to drop the gesture and returns Forget, so normal
                    // dispatch resumes.
                    MotionEvent.ACTION_CANCEL -> {
                        touchHandler.handle(TouchEvent.Cancel)
                        TouchDirective.Forget
                    }
                    else -> {
                        // Any other masked action is treated the same as a cancel.
                        touchHandler.handle(TouchEvent.Cancel)
                        TouchDirective.Forget
                    }
                }
                // The directive decides the routing: true claims the event for this view, and only
                // Forget returns the children's own result.
                return when (touchDirective) {
                    // Capture keeps the event from the children entirely and stops the parent from
                    // intercepting later events of the gesture.
                    TouchDirective.Capture -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        true
                    }
                    // Watch and Screen let children receive the event as well, but still report it
                    // as handled whatever the children return.
                    TouchDirective.Watch -> {
                        super.dispatchTouchEvent(motionEvent)
                        true
                    }
                    is TouchDirective.Screen -> {
                        super.dispatchTouchEvent(motionEvent)
                        true
                    }
                    // Forget lifts any earlier ban on parent interception and leaves handling to
                    // the normal dispatch result.
                    TouchDirective.Forget -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                        super.dispatchTouchEvent(motionEvent)
                    }
                }
            } else return super.dispatchTouchEvent(motionEvent)
        }

        /**
         * super.onMeasure runs first, so a measurement is always recorded. In the converting state
         * that measurement is then replaced by the ic view's size, scaled by screenDensityFactor
         * and rounded: a width of 100.4 with a factor of 2 becomes 201 pixels.
         */
        override fun onMeasure (widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Infinite sizes are mapped to the extreme int values
            if (icView.isOpen && icView.container is ViewContext) setMeasuredDimension(
                when (val width = icView.width) {
                    Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                    Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                    else -> (width * screenDensityFactor).roundToInt()
                },
                when (val height = icView.height) {
                    Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                    Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                    else -> (height * screenDensityFactor).roundToInt()
                }
            )
        }

    }

}
