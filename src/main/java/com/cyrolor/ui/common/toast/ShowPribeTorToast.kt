/*
 * Shows a toast as an overlay at the top of the last foreground activity, colored and iconed by a
 * ToastStyle. One phase value from 0 (hidden) to 1 (shown) drives both the slide and the fade.
 * Opening and closing both animate phase from its current value, so a close during the opening
 * starts from wherever the toast is. An insets watcher keeps the top padding in step with the
 * activity's top inset until close cancels it. The toast closes on its close button or after 3
 * seconds.
 */
package com.cyrolor.ui.common.toast

import android.app.Activity
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.Gravity
import android.view.View

import com.cyrolor.R

import ic.android.system.screenDensityFactor
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.all.lastForegroundActivity
import ic.android.ui.activity.ext.overlays.addOverlayView
import ic.android.ui.activity.ext.overlays.removeOverlayView
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.animateValue
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.scheduleInUiThread

fun showPribeTorToast(
    message: String,
    secondaryMessage: String? = null,
    style: ToastStyle,
    iconResId: Int = style.defaultIconResId
) {
    // With no foreground activity, nothing is shown and the function returns.
    val activity = lastForegroundActivity ?: return

    val toastView = activity.layoutInflater.inflate(R.layout.toast, null, false)
    toastView.setPadding(0, if (activity is AbstractActivity) activity.impl.topInsetPx else 0, 0, 0)

    // The insets watcher needs activity.impl, so any other activity type ends here with a
    // RuntimeException.
    if (activity !is AbstractActivity) throw RuntimeException()
    // Re-applies the top padding whenever the insets change. close cancels this watcher.
    val insetsWatcher = activity.impl.insetsWatchable {
        toastView.setPadding(0, if (activity is AbstractActivity) activity.impl.topInsetPx else 0, 0, 0)
    }

    toastView.background = object : GradientDrawable() {
        val color = style.color

        init {
            val cornerRadiusDp = 12f
            val cornerRadiusPx = (cornerRadiusDp * screenDensityFactor).toInt()
            shape = RECTANGLE
            // The radii go in corner pairs: top-left, top-right, bottom-right, bottom-left. Only
            // the bottom corners are rounded; at a density of 2, for example, they are 24 px.
            cornerRadii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                cornerRadiusPx.toFloat(), cornerRadiusPx.toFloat(),
                cornerRadiusPx.toFloat(), cornerRadiusPx.toFloat()
            )
            setColor(color.argb)
            setStroke(0, 0)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
        }
    }

    toastView.findViewById<ImageView>(R.id.iconView).apply {
        setImageResource(iconResId)
    }

    toastView.findViewById<TextView>(R.id.textView).apply {
        text = message
    }

    val secondaryTextView = toastView.findViewById<TextView>(R.id.secondaryTextView)
    // GONE rather than INVISIBLE, so a missing secondary line takes no space.
    if (secondaryMessage == null) {
        secondaryTextView.visibility = View.GONE
    } else {
        secondaryTextView.visibility = View.VISIBLE
        secondaryTextView.text = secondaryMessage
    }

    // Full width, height wrapped to the content, pinned to the top of the overlay.
    val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.TOP
    }
    activity.addOverlayView(toastView)
    toastView.layoutParams = params

    var phase = 0f

    val translationFromDp = -48f
    val translationToDp = 0f

    fun setPhase(value: Float) {
        phase = value
        // Moves linearly from -48 dp to 0 dp and rounds to whole pixels. At value 0.5 the toast
        // sits 24 dp above its resting place.
        toastView.translationY = (
            ((translationToDp - translationFromDp) * value + translationFromDp) * screenDensityFactor
        ).toInt().toFloat()
        // Opacity stays 0 for the first half of the phase, then rises linearly; value 0.75 gives
        // alpha 0.5.
        toastView.alpha = ((value - 0.5f) / 0.5f).coerceIn(0f, 1f)
    }

    var animation: Cancelable? = null

    // Can run more than once, from both the button and the timer. Each call cancels the running
    // animation and animates phase back down to 0. The overlay view is removed in onStop.
    fun close() {
        if (insetsWatcher.isActive) {
            insetsWatcher.cancel()
        }
        // Cancels the opening animation so the two animations do not both write phase.
        animation?.cancel()
        animation = animateValue(
            from = phase,
            to = 0f,
            durationMs = 384,
            interpolator = SmoothInterpolator,
            callback = object : ValueAnimationCallback {
                override fun onStop() {
                    activity.removeOverlayView(toastView)
                }
                override fun onFrame(phase: Float) {
                    setPhase(phase)
                }
                override fun onBreak() {}
                override fun onCancel() {}
                override fun onComplete() {}
            }
        )
    }

    animation = animateValue(
        from = phase,
        to = 1f,
        durationMs = 384,
        interpolator = SmoothInterpolator,
        callback = object : ValueAnimationCallback {
            override fun onFrame(phase: Float) {
                setPhase(phase)
            }
            override fun onBreak() {}
            override fun onCancel() {}
            override fun onComplete() {}
            override fun onStop() {}
        }
    )

    toastView.findViewById<View>(R.id.closeButton).setOnClickListener {
        close()
    }

    // The timer runs even if the button already closed the toast; close then starts a new
    // animation from the current phase.
    scheduleInUiThread(delayMs = 3000L) {
        close()
    }
}
