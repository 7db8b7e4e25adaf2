// Stand-in for xyz.sangcomz.indicatordecorator.ext.toDP (IndicatorDecorator by sangcomz, not
// served by Maven Central).
package xyz.sangcomz.indicatordecorator.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many density-independent pixels in screen pixels. */
fun Int.toDP(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
