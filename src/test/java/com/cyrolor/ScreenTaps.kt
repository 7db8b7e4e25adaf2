package com.cyrolor

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/** Idles the main looper until [done] holds or [millis] pass; whether it holds. */
fun waitUntil(millis: Long = 10000, done: () -> Boolean): Boolean {
	val end = System.currentTimeMillis() + millis
	while (System.currentTimeMillis() < end) {
		shadowOf(Looper.getMainLooper()).idle()
		if (done()) return true
		Thread.sleep(20)
	}
	shadowOf(Looper.getMainLooper()).idle()
	return done()
}

/** The shown text view under [root] whose text is [text]. */
fun textView(root: View, text: String): TextView? = when (root) {
	is TextView -> root.takeIf { it.isShown && it.text?.toString() == text }
	is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
	else -> null
}

/** The middle of [view] in its window, where a finger lands on it. */
private fun middleInWindow(view: View): Pair<Float, Float> {
	val at = IntArray(2).also { view.getLocationInWindow(it) }
	return at[0] + view.width / 2F to at[1] + view.height / 2F
}

/** A finger down and up on the middle of [view], through [root] as a user's touch goes (the ic screens take touches at their root). */
fun tap(root: View, view: View) {
	val (x, y) = middleInWindow(view)
	val time = SystemClock.uptimeMillis()
	root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
	root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
	shadowOf(Looper.getMainLooper()).idle()
}

/** A finger on the middle of [view] moved by [dy] px in 4 px steps, held still, then lifted, through [root]. */
fun drag(root: View, view: View, dy: Int) {
	val (x, y) = middleInWindow(view)
	val time = SystemClock.uptimeMillis()
	val steps = abs(dy) / 4
	root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
	for (step in 1..steps) {
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 16L * step, MotionEvent.ACTION_MOVE, x, y + dy * step / steps, 0))
	}
	// Held still for 200 ms, so what it drags is let go without a fling.
	root.dispatchTouchEvent(MotionEvent.obtain(time, time + 16L * steps + 200, MotionEvent.ACTION_MOVE, x, y + dy, 0))
	root.dispatchTouchEvent(MotionEvent.obtain(time, time + 16L * steps + 220, MotionEvent.ACTION_UP, x, y + dy, 0))
}

/** Taps [text]: a plain Android view by its click listener, an ic screen's by a touch at the text. */
fun click(root: View, text: String) {
	waitUntil { textView(root, text) != null }
	val shown = textView(root, text) ?: throw AssertionError("no \"$text\" among ${texts(root)}")
	var view: View? = shown
	while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
	if (view != null) view.performClick() else tap(root, shown)
	shadowOf(Looper.getMainLooper()).idle()
}

/** As waitUntil, but the main looper's clock moves on 20 ms a step (delayed posts, lists and animations run). */
fun settleUntil(millis: Long = 15000, done: () -> Boolean): Boolean {
	val end = System.currentTimeMillis() + millis
	while (System.currentTimeMillis() < end) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
		if (done()) return true
		Thread.sleep(10)
	}
	return done()
}
