package ic.gui.adapters.text.impl

import android.view.Gravity
import ic.gui.align.left
import ic.gui.align.right

private fun textGravity (textHorizontalAlign: Float) = when (textHorizontalAlign) {
	left -> Gravity.LEFT
	right -> Gravity.RIGHT
	else -> Gravity.CENTER_HORIZONTAL
}

/**
 * Applies the view's text alignment when it differs from the one applied last: left, right, or
 * centered for any other value.
 */
internal fun AndroidTextViewImplNonEditable.updateTextHorizontalAlignIfNeeded() {
	val textHorizontalAlign = view.textHorizontalAlign
	if (textHorizontalAlign == cachedTextHorizontalAlign) return
	cachedTextHorizontalAlign = textHorizontalAlign
	gravity = textGravity(textHorizontalAlign)
}

internal fun AndroidTextViewImplEditable.updateTextHorizontalAlignIfNeeded() {
	val textHorizontalAlign = view.textHorizontalAlign
	if (textHorizontalAlign == cachedTextHorizontalAlign) return
	cachedTextHorizontalAlign = textHorizontalAlign
	gravity = textGravity(textHorizontalAlign)
}
