/*
 * Applies a given Typeface to text both when it is drawn and when it is measured, faking bold and
 * italic from style flags on the paint.
 */
package ic.gui.adapters.text.impl

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

internal class CustomTypefaceSpan (
    family: String?,
    private val typeface: Typeface?,
    private val style: Int,
) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, typeface)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface?) {

        // Typeface.BOLD and ITALIC are bit flags, so BOLD_ITALIC sets both effects.
        if ((style and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }

        if ((style and Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.textSkewX = -0.25f
        }

        paint.typeface = tf
    }

}
