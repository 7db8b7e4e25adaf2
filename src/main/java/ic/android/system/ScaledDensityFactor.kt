package ic.android.system

import android.content.res.Resources

/**
 * Pixels per sp (the density factor times the user's font scale). Set again from each created
 * activity's resources.
 */
@Suppress("DEPRECATION")
var scaledDensityFactor : Float = Resources.getSystem().displayMetrics.scaledDensity
