/*
 * Sets a view's foreground from a drawable or a resource id, remembering each view's last resource
 * id in a weak map so that repeating the same id skips reloading.
 */
package ic.android.ui.view

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import ic.android.storage.res.getResDrawable
import java.util.WeakHashMap

private val viewForegroundResIds = WeakHashMap<View, Int>()

fun View.setForegroundFromDrawable(foregroundDrawable: Drawable?) {
    foreground = foregroundDrawable
    viewForegroundResIds.remove(this)
}

fun View.setForegroundFromResource(@DrawableRes drawableResId: Int) {
    if (viewForegroundResIds[this] == drawableResId) return
    foreground = context.getResDrawable(drawableResId)
    viewForegroundResIds[this] = drawableResId
}
