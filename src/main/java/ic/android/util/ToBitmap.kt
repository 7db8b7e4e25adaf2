/*
 * Draws a drawable into a new ARGB_8888 bitmap of the given size, which defaults to the drawable's
 * intrinsic size.
 */
package ic.android.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

fun Drawable.toBitmap (size: Int32Vector2 = ConstantInt32Vector2(intrinsicWidth, intrinsicHeight)): Bitmap = Bitmap.createBitmap(
  size.x,
  size.y,
  Bitmap.Config.ARGB_8888
).also { bitmap ->
  val canvas = Canvas(bitmap)
  // This leaves the drawable's bounds changed after the call returns.
  setBounds(0, 0, size.x, size.y)
  draw(canvas)
}
