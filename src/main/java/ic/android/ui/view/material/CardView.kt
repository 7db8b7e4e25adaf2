/*
 * A FrameLayout card whose background is a GradientDrawable with per-corner radii, a fill colour
 * and an optional solid or dashed outline. setMaterialParameters builds the background and pads
 * the card by the outline thickness. It also stores the inner radii that dispatchDraw uses to clip
 * children to the rounded area inside the stroke. The constructor reads the same values from XML
 * attributes, using a single radius for all four corners.
 */
package ic.android.ui.view.material

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import ic.gui.R
import ic.graphics.color.ColorArgb

@Deprecated("To remove")
open class CardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Eight floats, an x and a y radius for each corner, in the order top left, top right, bottom
     * right, bottom left that GradientDrawable.cornerRadii expects.
     */
    private var radii: FloatArray? = null
    /**
     * The same corners shrunk by the outline thickness; null means children are drawn without
     * clipping.
     */
    private var paddedRadii: FloatArray? = null
    private var outlineThicknessPx = 0

    init {
        clipToPadding = true
        // With no XML attributes nothing is applied, leaving a plain FrameLayout until
        // setMaterialParameters is called.
        if (attrs != null) context.obtainStyledAttributes(attrs, R.styleable.MaterialView).run {
            val cornersRadiusPx = getDimensionPixelSize(R.styleable.MaterialView_cornersRadius, 0)
            setMaterialParameters(
                topLeftCornerRadiusPx = cornersRadiusPx,
                topRightCornerRadiusPx = cornersRadiusPx,
                bottomLeftCornerRadiusPx = cornersRadiusPx,
                bottomRightCornerRadiusPx = cornersRadiusPx,
                colorArgb = getColor(R.styleable.MaterialView_color, 0xFFFFFFFF.toInt()),
                outlineThicknessPx = getDimensionPixelSize(R.styleable.MaterialView_outlineThickness, 0),
                outlineColorArgb = getColor(R.styleable.MaterialView_outlineColor, 0),
                outlineDashLengthPx = getDimensionPixelSize(R.styleable.MaterialView_outlineDashLength, 0)
            )
            // The typed array is recycled once all values have been read.
            recycle()
        }
    }


    fun setMaterialParameters(
        topLeftCornerRadiusPx: Int,
        topRightCornerRadiusPx: Int,
        bottomLeftCornerRadiusPx: Int,
        bottomRightCornerRadiusPx: Int,
        colorArgb: Int,
        outlineThicknessPx: Int = 0,
        outlineColorArgb: Int = ColorArgb(0),
        outlineDashLengthPx: Int = 0
    ) {
        this@CardView.outlineThicknessPx = outlineThicknessPx
        // With no rounding and no outline both arrays are null, so the background is a sharp
        // rectangle and dispatchDraw skips clipping.
        if (
            topLeftCornerRadiusPx == 0 && topRightCornerRadiusPx == 0 &&
            bottomLeftCornerRadiusPx == 0 && bottomRightCornerRadiusPx == 0 &&
            outlineThicknessPx == 0
        ) {
            radii = null
            paddedRadii = null
        } else {
            radii = floatArrayOf(
                /* around top left corner */     topLeftCornerRadiusPx.toFloat(),     topLeftCornerRadiusPx.toFloat(),
                /* around top right corner */    topRightCornerRadiusPx.toFloat(),    topRightCornerRadiusPx.toFloat(),
                /* around bottom right corner */ bottomRightCornerRadiusPx.toFloat(), bottomRightCornerRadiusPx.toFloat(),
                /* around bottom left corner */  bottomLeftCornerRadiusPx.toFloat(),  bottomLeftCornerRadiusPx.toFloat()
            )
            // For example, a 16 px radius with a 2 px outline gives 14 px, so the clip follows the
            // inside edge of the stroke.
            paddedRadii = floatArrayOf(
                /* around top left corner */     (topLeftCornerRadiusPx - outlineThicknessPx).toFloat(),     (topLeftCornerRadiusPx - outlineThicknessPx).toFloat(),
                /* around top right corner */    (topRightCornerRadiusPx - outlineThicknessPx).toFloat(),    (topRightCornerRadiusPx - outlineThicknessPx).toFloat(),
                /* around bottom right corner */ (bottomRightCornerRadiusPx - outlineThicknessPx).toFloat(), (bottomRightCornerRadiusPx - outlineThicknessPx).toFloat(),
                /* around bottom left corner */  (bottomLeftCornerRadiusPx - outlineThicknessPx).toFloat(),  (bottomLeftCornerRadiusPx - outlineThicknessPx).toFloat()
            )
        }
        // Each call replaces the whole background, so earlier colours and strokes are not kept.
        background = GradientDrawable().also { drawable ->
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadii = radii
            drawable.setColor(colorArgb)
            if (outlineThicknessPx > 0) {
                // The dash length serves as both dash and gap, so 6 px gives 6 px dashes with 6 px
                // spaces.
                if (outlineDashLengthPx > 0) drawable.setStroke(
                    outlineThicknessPx,
                    outlineColorArgb,
                    outlineDashLengthPx.toFloat(),
                    outlineDashLengthPx.toFloat()
                ) else {
                    drawable.setStroke(outlineThicknessPx, outlineColorArgb)
                }
            }
        }
        // Padding equal to the outline keeps children inside the stroke.
        setPadding(
            outlineThicknessPx,
            outlineThicknessPx,
            outlineThicknessPx,
            outlineThicknessPx
        )
    }


    override fun dispatchDraw(canvas: Canvas) {
        // No inner radii means no clipping, so children are drawn as usual.
        val paddedRadii: FloatArray = paddedRadii ?: run {
            super.dispatchDraw(canvas)
            return
        }
        val path = Path()
        path.addRoundRect(
            RectF(
                canvas.clipBounds.apply {
                    inset(outlineThicknessPx, outlineThicknessPx)
                }
            ),
            paddedRadii,
            Path.Direction.CW
        )
        // Clips children to the rounded inner shape so their corners do not cover the outline.
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }
}
