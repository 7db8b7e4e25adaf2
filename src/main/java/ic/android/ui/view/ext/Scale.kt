package ic.android.ui.view.ext

import android.view.View

/**
 * The same scale on both axes. Reads scaleX.
 */
var View.scale : Float
	get() = scaleX
	set(value) {
		scaleX = value
		scaleY = value
	}
