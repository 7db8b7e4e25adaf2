package ic.android.system

import android.content.res.Resources

/**
 * Pixels per dp. Starts from the system display and is set again from each created activity's
 * resources.
 */
var screenDensityFactor : Float = Resources.getSystem().displayMetrics.density
