/*
 * Scales a 0..1 channel to 0..255, truncating and clamping: 0.5 gives 127 and 1.2 gives 255.
 */
package ic.graphics.color.impl

inline fun float32ToByte (f: Float): Int {
	val i = (f * 255).toInt()
	if (i < 0) return 0
	if (i > 255) return 255
	return i
}
