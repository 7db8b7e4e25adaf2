/*
 * Reads color resources through the app, as packed ARGB ints or wrapped Colors.
 */
package ic.android.storage.res

import ic.android.app.thisApp
import ic.graphics.color.Color

fun getResColorArgb (resId: Int) : Int = thisApp.getColor(resId)

fun getResColor (resId: Int) : Color = Color(getResColorArgb(resId))

@JvmName("getResColorOfResId")
fun Int.getResColor() : Color = getResColor(this)
