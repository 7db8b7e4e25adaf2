/*
 * Function form of the activity's widthPx property.
 */
package ic.android.ui.activity.ext.size

import android.app.Activity

fun Activity.getWidthPx() : Int = widthPx
