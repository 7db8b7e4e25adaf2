package ic.android.ui.activity.ext

import android.app.Activity
import ic.base.vectors.float32vector2.ConstantFloat32Vector2
import ic.base.vectors.float32vector2.Float32Vector2
import ic.gui.dim.dp.screenDensityFactor

/**
 * The display's size in dp.
 */
fun Activity.getScreenSizeDp() : Float32Vector2 = screenSizePx.let { sizePx ->
	ConstantFloat32Vector2(sizePx.x / screenDensityFactor, sizePx.y / screenDensityFactor)
}
