/*
 * Picks how an image is scaled: left unchanged, or capped by one Int limit on dimension, width or
 * height. toString gives, for example, "ResizeMode.MaxWidth(640)".
 */
package ic.graphics.util

sealed class ResizeMode {

	object LeaveAsIs: ResizeMode() {
		override fun toString() = "ResizeMode.LeaveAsIs"
	}

	data class MaxDimension(val maxDimension: Int) : ResizeMode() {
		override fun toString() = "ResizeMode.MaxDimension($maxDimension)"
	}

	data class MaxWidth(val maxWidth: Int) : ResizeMode() {
		override fun toString() = "ResizeMode.MaxWidth($maxWidth)"
	}

	data class MaxHeight(val maxHeight: Int) : ResizeMode() {
		override fun toString() = "ResizeMode.MaxHeight($maxHeight)"
	}
}
