/*
 * Builds an invisible text view whose size and length limit default to unbounded values.
 */
package ic.gui.view.simple.text.invis

import ic.gui.view.simple.text.TextInput

fun InvisibleText (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	maxLength: Int = Int.MAX_VALUE,
	getText: () -> String,
	input: TextInput
) = object : InvisibleTextView() {
	// Calls getText on every read, so the text always reflects the callback's current value.
	override val text get() = getText()
	override val maxLength = maxLength
	override val input = input
	override val layoutWidth = width
	override val layoutHeight = height
}
