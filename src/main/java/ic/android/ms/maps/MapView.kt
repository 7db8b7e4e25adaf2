/*
 * Hosts a single child view, measured once as a square one screen-height wide and centred over the
 * view's own bounds. Camera, padding, markers and polylines are kept in fields here and also
 * forwarded to mapCarrier, but only when one is set. Attaching posts a delayed camera move that
 * re-applies the stored position and zoom. Detaching cancels that move, closes and drops the
 * carrier, and removes the child.
 */
package ic.android.ms.maps

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import ic.android.ui.activity.ext.screenSizePx
import ic.android.util.handler.globalHandler
import ic.gui.R
import ic.design.task.Task
import ic.ifaces.cancelable.Cancelable
import ic.struct.collection.Collection
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.geo.getLastKnownLocation
import ic.util.geo.Location

open class MapView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ViewGroup(context, attrs, defStyleAttr) {


    /**
     * The constructor fails unless the context is an Activity. The screen height is later used for
     * both sides of the child.
     */
    private val maximumHeightPx = (this.context as Activity).screenSizePx.y

    /**
     * No code here resets this flag, so the child keeps the size from its first measure pass.
     */
    private var isChildMeasured = false

    private var initialDelayJob: Cancelable? = null
    /**
     * isCanceled is shared by the runnable and the Task. Cancelling therefore stops the camera
     * move even if the runnable has already been taken off the queue.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var isCanceled = false
        // Reads cameraPosition and zoom when it runs, not when it is posted, so any move made
        // during the delay is the one re-applied, without animation.
        val runnable = Runnable {
            initialDelayJob = null
            if (!isCanceled) {
                moveCamera(
                    /* position = */ cameraPosition,
                    /* zoom = */ zoom,
                    /* toAnimate = */ false
                )
            }
        }
        globalHandler.postDelayed(
            /* runnable = */ runnable,
            /* delayMillis = */ 256
        )
        initialDelayJob = object : Task {
            override val isActive get() = !isCanceled

            override fun cancel() {
                globalHandler.removeCallbacks(runnable)
                isCanceled = true
            }
        }
    }




    /**
     * The view takes the spec sizes whatever their mode, while the child always gets EXACTLY
     * screen height by screen height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (childCount > 0 && !isChildMeasured) {
            getChildAt(0).measure(
                /* widthMeasureSpec = */ MeasureSpec.makeMeasureSpec(maximumHeightPx, MeasureSpec.EXACTLY),
                /* heightMeasureSpec = */ MeasureSpec.makeMeasureSpec(maximumHeightPx, MeasureSpec.EXACTLY)
            )
            isChildMeasured = true
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount > 0) {
            val child = getChildAt(0)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // A child larger than the view gets negative offsets and overflows evenly. For
            // example, a view of 1080 by 600 with a child of 2340 gives childLeft -630 and
            // childTop -870.
            val childLeft = (right - left - childWidth) / 2
            val childTop = (bottom - top - childHeight) / 2
            child.layout(
                /* l = */ childLeft,
                /* t = */ childTop,
                /* r = */ childLeft + childWidth,
                /* b = */ childTop + childHeight
            )
        }
    }




    var cameraPosition = getLastKnownLocation()
        private set

    var zoom = 12f
        private set

    internal var cameraBoundsPoints: Collection<Location>? = null
        private set

    var onCameraMoveAction = { location: Location, zoom: Float -> }

    /**
     * Clearing cameraBoundsPoints means the most recent call to moveCamera or moveCameraToBounds
     * decides the camera. Without a carrier, only the fields change.
     */
    fun moveCamera(position: Location, zoom: Float = this.zoom, toAnimate: Boolean) {
        this.cameraPosition = position
        this.zoom = zoom
        this.cameraBoundsPoints = null
        mapCarrier?.moveCamera(position, zoom, toAnimate)
    }

    /**
     * Leaves cameraPosition and zoom untouched, so they may no longer match what the map shows.
     */
    fun moveCameraToBounds(points: Collection<Location>, toAnimate: Boolean) {
        this.cameraBoundsPoints = points
        mapCarrier?.moveCameraToBounds(points, toAnimate)
    }




    internal var leftPx = 0
        private set
    internal var topPx = 0
        private set
    internal var rightPx = 0
        private set
    internal var bottomPx = 0
        private set

    /**
     * Any side left out resets to 0 rather than keeping its old value.
     */
    fun setMapPadding(leftPx: Int = 0, topPx: Int = 0, rightPx: Int = 0, bottomPx: Int = 0) {
        this.leftPx = leftPx
        this.topPx = topPx
        this.rightPx = rightPx
        this.bottomPx = bottomPx
        mapCarrier?.setMapPadding(leftPx, topPx, rightPx, bottomPx)
    }




    internal var mapCarrier: MapCarrier? = null


    internal val markers: EditableSet<MapMarker> = DefaultEditableSet()

    fun addMarker(marker: MapMarker) {
        markers.add(marker)
        mapCarrier?.addMarker(marker)
    }

    fun removeMarker(marker: MapMarker) {
        markers.remove(marker)
        mapCarrier?.removeMarker(marker)
    }




    internal val polylines: EditableSet<MapPolyline> = DefaultEditableSet()

    fun addPolyline(polyline: MapPolyline) {
        polylines.add(polyline)
        mapCarrier?.addPolyline(polyline)
    }

    fun removePolyline(polyline: MapPolyline) {
        polylines.remove(polyline)
        mapCarrier?.removePolyline(polyline)
    }





    /**
     * Empties the local sets as well as the carrier, so both stay in step.
     */
    fun clear() {
        markers.empty()
        polylines.empty()
        mapCarrier?.clear()
    }




    /**
     * When false, dispatchTouchEvent returns false, so neither this view nor its child receives
     * any touch.
     */
    var isTouchEnabled = true




    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (isTouchEnabled) {
            super.dispatchTouchEvent(event)
        } else {
            // Ignores all touch events
            false
        }
    }




    /**
     * Read once during construction. The value is 0 when no attrs are given or mapStyle is not
     * set, and the TypedArray is recycled straight after the read.
     */
    internal val styleResId = attrs?.let { attrs: AttributeSet ->
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapView)
        val resId = typedArray.getResourceId(R.styleable.MapView_mapStyle, 0)
        typedArray.recycle()
        resId
    } ?: 0


    /**
     * Once mapCarrier is null, later calls only update the local fields.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        initialDelayJob?.cancel()
        initialDelayJob = null
        mapCarrier?.close()
        mapCarrier = null
        removeAllViews()
    }
}
