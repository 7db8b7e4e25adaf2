/*
 * Exposes a BlurView's pixel blur radius in density-independent units, truncating when converting
 * back.
 */
package ic.android.ui.view.blur.ext

import ic.android.system.screenDensityFactor
import ic.android.ui.view.blur.BlurView

var BlurView.blurRadiusDp: Float
    get() = blurRadiusPx / screenDensityFactor
    set(value) { blurRadiusPx = (value * screenDensityFactor).toInt() }
