package ic.android.ui.view.image.ext

import android.graphics.PorterDuff
import android.widget.ImageView
import ic.graphics.color.Color

/**
 * Paints the image in the color (keeping its alpha); null shows the image's own colors.
 */
fun ImageView.setTintColor (color: Color?) {
	if (color == null) clearColorFilter()
	else setTintColor(color.argb)
}

fun ImageView.setTintColor (argb: Int) {
	setColorFilter(argb, PorterDuff.Mode.SRC_IN)
}
