package com.cyrolor.ui.init

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.cyrolor.texts
import org.robolectric.Shadows.shadowOf

/** Every view of the tree, depth first. */
private fun views(view: View): List<View> =
	listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

private fun Activity.shownViews() = views(window.decorView).filter { it.isShown }

/** The texts the activity shows now (toasts included: they are overlays of the activity). */
fun Activity.shownTexts(): List<String> = texts(window.decorView)

/** The shown input fields (the ic screens draw only inputs as EditText), top to bottom. */
fun Activity.inputFields(): List<EditText> =
	shownViews().filterIsInstance<EditText>()
		.sortedBy { IntArray(2).also(it::getLocationInWindow)[1] }

/** Taps the screen at a point of the window, in pixels (ScreenTaps' tap goes to a view's middle; this to any point). */
fun Activity.tapAt(x: Float, y: Float) {
	val time = SystemClock.uptimeMillis()
	window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
	window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x, y, 0))
	shadowOf(Looper.getMainLooper()).idle()
}

/** Types [text] into [field] the way a keyboard edit reaches the screen's input. */
fun Activity.type(field: EditText, text: String) {
	field.setText(text)
	shadowOf(Looper.getMainLooper()).idle()
}
