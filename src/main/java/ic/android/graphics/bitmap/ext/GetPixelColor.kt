/*
 * Reads one bitmap pixel as a packed ARGB int through getPixel and wraps it in Color, for an
 * Int32Vector2 or an Int64Vector2 position.
 */
package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap

import ic.base.vectors.int32vector2.Int32Vector2
import ic.base.vectors.int64vector2.Int64Vector2
import ic.graphics.color.Color

fun Bitmap.getPixelColor(position: Int32Vector2) =
    Color(
        argb = getPixel(
            /* x = */ position.x,
            /* y = */ position.y
        )
    )


/**
 * Long coordinates are narrowed with toInt, which keeps only their low 32 bits before the bounds
 * check in getPixel.
 */
fun Bitmap.getPixelColor(position: Int64Vector2) =
    Color(
        argb = getPixel(
            /* x = */ position.x.toInt(),
            /* y = */ position.y.toInt()
        )
    )
