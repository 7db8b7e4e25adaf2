package ic.android.ui.activity.ext

import android.app.Activity
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

/**
 * The display's size in pixels.
 */
val Activity.screenSizePx : Int32Vector2 get() = resources.displayMetrics.let { metrics ->
	ConstantInt32Vector2(metrics.widthPixels, metrics.heightPixels)
}
