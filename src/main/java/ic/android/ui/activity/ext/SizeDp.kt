package ic.android.ui.activity.ext

import android.app.Activity

import ic.android.ui.activity.ext.size.widthPx
import ic.android.ui.activity.ext.size.heightPx
import ic.gui.dim.dp.screenDensityFactor

/** Возвращает ширину [активности][this] в [дп][Float]. */
val Activity.width get() = widthPx / screenDensityFactor

/** Возвращает высоту [активности][this] в [дп][Float]. */
val Activity.height get() = heightPx / screenDensityFactor
