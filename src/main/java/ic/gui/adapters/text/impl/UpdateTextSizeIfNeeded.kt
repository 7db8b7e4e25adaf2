package ic.gui.adapters.text.impl

import android.util.TypedValue

/**
 * Applies the view's text size (in sp) when it differs from the one applied last.
 */
internal fun AndroidTextViewImplNonEditable.updateTextSizeIfNeeded() {
	val size = view.size
	if (size == cachedTextSize) return
	cachedTextSize = size
	setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

internal fun AndroidTextViewImplEditable.updateTextSizeIfNeeded() {
	val size = view.size
	if (size == cachedTextSize) return
	cachedTextSize = size
	setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}
