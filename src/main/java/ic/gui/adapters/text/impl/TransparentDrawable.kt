/*
 * One shared, fully transparent ColorDrawable, created once and reused wherever referenced.
 */
package ic.gui.adapters.text.impl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

val transparentDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
