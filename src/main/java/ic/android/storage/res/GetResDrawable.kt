/*
 * Loads a drawable resource; a null result throws NullPointerException.
 */
package ic.android.storage.res

import android.content.Context
import android.graphics.drawable.Drawable

fun Context.getResDrawable (resId: Int) : Drawable = getDrawable(resId)!!
