/*
 * Packs components into Color's ARGB layout: alpha at bit 24, red at bit 16, green at bit 8 and
 * blue at bit 0.
 */
package ic.graphics.color

import ic.graphics.color.impl.float32ToByte

fun Color (red: Float, green: Float, blue: Float, alpha: Float = 1f) = Color(
    (float32ToByte(red) shl 16). or  (float32ToByte(alpha) shl 24)
            . or  (float32ToByte(green) shl 8). or  (float32ToByte(blue))
)

/**
 * Masking with 255 treats each byte as unsigned, so 255.toByte(), which is -1, packs as 0xFF
 * without sign extension.
 */
fun Color (red: Byte, green: Byte, blue: Byte, alpha: Byte = 255.toByte()) = Color(
    ((red.toInt() and 255) shl 16). or  ((alpha.toInt() and 255) shl 24)
            . or  ((green.toInt() and 255) shl 8). or  (blue.toInt() and 255)
)

/**
 * Keeps the low 32 bits, so a literal such as 0xFF000000L, which is beyond the Int range, still
 * works.
 */
fun Color (argb: Long) = Color(argb.toInt())

fun Color (red: Double, green: Double, blue: Double, alpha: Double = 1.0) =
    Color((red.toFloat()), (green.toFloat()), (blue.toFloat()), (alpha.toFloat()))
