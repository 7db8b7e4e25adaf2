package ic.android.graphics.util

import androidx.core.graphics.ColorUtils

/**
 * Whether an ARGB color is light (relative luminance above one half), so dark content reads on it.
 */
val Int.isColorLight : Boolean get() = ColorUtils.calculateLuminance(this) > 0.5
