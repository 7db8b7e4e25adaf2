package ic.android.ui.view.blur

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * The canvas a BlurView draws the window into before blurring it. Views that are to stay out of
 * the blur draw nothing into it.
 */
class BlurViewCanvas (bitmap: Bitmap) : Canvas(bitmap)
