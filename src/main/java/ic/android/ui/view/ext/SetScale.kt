/*
 * Function form of the scale setter, setting scaleX and scaleY together.
 */
package ic.android.ui.view.ext

import android.view.View

fun View.setScale (scale: Float) {
	this.scale = scale
}
