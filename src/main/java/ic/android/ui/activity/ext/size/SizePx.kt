/*
 * Reads the activity's last recorded pixel width and height, or 0 for activities that aren't
 * AbstractActivity.
 */
package ic.android.ui.activity.ext.size

import android.app.Activity
import ic.android.ui.activity.AbstractActivity

val Activity.widthPx: Int get() {
    return if (this is AbstractActivity) impl.widthPx else 0
}


val Activity.heightPx: Int get() {
    return if (this is AbstractActivity) impl.heightPx else 0
}
