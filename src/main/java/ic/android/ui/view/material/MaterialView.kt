/*
 * Draws a FrameLayout with a rounded-rectangle GradientDrawable background and an optional solid
 * or dashed outline. It pads the content by the outline thickness and clips children to the
 * rounded area inside the outline. setMaterialParameters holds the state: it keeps the outer and
 * inset corner radii and the thickness, and dispatchDraw reads them back on every draw. The XML
 * constructor feeds the styled attributes into that same method.
 */
package ic.android.ui.view.material

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import ic.gui.R

open class MaterialView: FrameLayout {


    /**
     * These are the eight GradientDrawable corner radii in pairs: top-left, top-right,
     * bottom-right, bottom-left. The value is null when there are no corners and no outline.
     */
    private var radii: FloatArray? = null

    /**
     * These are the outer radii minus the outline thickness, so the child clip's curve runs
     * parallel to the outline's inner edge. For example, a radius of 16 with a thickness of 2
     * gives 14.
     */
    private var paddedRadii: FloatArray? = null

    private var outlineThicknessPx = 0


    constructor(
        context: Context,
        attributes: AttributeSet?,
        defStyleAttr: Int
    ): super(context, attributes, defStyleAttr) {
        clipToPadding = true
        // With no attributes, setMaterialParameters is never called, so radii stay null and
        // dispatchDraw adds no clip until the method is called in code.
        if (attributes != null) context.obtainStyledAttributes(
            attributes,
            R.styleable.MaterialView
        ).apply {
            getDimensionPixelSize(R.styleable.MaterialView_cornersRadius, 0).also { cornersRadius ->
                setMaterialParameters(
                    topLeftCornerRadiusPx = cornersRadius,
                    topRightCornerRadiusPx = cornersRadius,
                    bottomLeftCornerRadiusPx = cornersRadius,
                    bottomRightCornerRadiusPx = cornersRadius,
                    colorArgb = getColor(R.styleable.MaterialView_color, 0xFFFFFFFF.toInt()),
                    outlineThicknessPx = getDimensionPixelSize(R.styleable.MaterialView_outlineThickness, 0),
                    outlineColorArgb = getColor(R.styleable.MaterialView_outlineColor, 0),
                    outlineDashLengthPx = getDimensionPixelSize(R.styleable.MaterialView_outlineDashLength, 0)
                )
            }
        }.recycle()
    }

    constructor(context: Context, attributes: AttributeSet?): this(context, attributes, 0)

    constructor(context: Context): this(context, null, 0)


    fun setMaterialParameters(
        topLeftCornerRadiusPx: Int,
        topRightCornerRadiusPx: Int,
        bottomLeftCornerRadiusPx: Int,
        bottomRightCornerRadiusPx: Int,
        colorArgb: Int,
        outlineThicknessPx: Int = 0,
        outlineColorArgb: Int = 0,
        outlineDashLengthPx: Int = 0
    ) {

        this.outlineThicknessPx = outlineThicknessPx

        // Square corners with no outline need no clipping, so nulling both arrays makes
        // dispatchDraw fall through to plain drawing.
        if (
            topLeftCornerRadiusPx == 0 &&
            topRightCornerRadiusPx == 0 &&
            bottomLeftCornerRadiusPx == 0 &&
            bottomRightCornerRadiusPx == 0 &&
            outlineThicknessPx == 0
        ) {
            this.radii = null
            this.paddedRadii = null
        } else {
            this.radii = floatArrayOf(
                /*topLeftFirstRadius =*/ topLeftCornerRadiusPx.toFloat(),
                /*topLeftSecondRadius =*/ topLeftCornerRadiusPx.toFloat(),
                /*topRightFirstRadius =*/ topRightCornerRadiusPx.toFloat(),
                /*topRightSecondRadius =*/ topRightCornerRadiusPx.toFloat(),
                /*bottomRightFirstRadius =*/ bottomRightCornerRadiusPx.toFloat(),
                /*bottomRightSecondRadius =*/ bottomRightCornerRadiusPx.toFloat(),
                /*bottomLeftFirstRadius =*/ bottomLeftCornerRadiusPx.toFloat(),
                /*bottomLeftSecondRadius =*/ bottomLeftCornerRadiusPx.toFloat()
            )
            this.paddedRadii = floatArrayOf(
                /*topLeftFirstPaddedRadius =*/ (topLeftCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*topLeftSecondRadius =*/ (topLeftCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*topRightFirstRadius =*/ (topRightCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*topRightSecondRadius =*/ (topRightCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*bottomRightFirstRadius =*/ (bottomRightCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*bottomRightSecondRadius =*/ (bottomRightCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*bottomLeftFirstRadius =*/ (bottomLeftCornerRadiusPx - outlineThicknessPx).toFloat(),
                /*bottomLeftSecondRadius =*/ (bottomLeftCornerRadiusPx - outlineThicknessPx).toFloat()
            )
        }

        // Each call replaces the whole background drawable, so any background set earlier is
        // discarded.
        this.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = this@MaterialView.radii
            setColor(colorArgb)
            if (outlineThicknessPx > 0) {
                if (outlineDashLengthPx > 0) {
                    // Dash length and gap share one value, so a length of 6 draws 6 px dashes
                    // separated by 6 px gaps.
                    setStroke(outlineThicknessPx, outlineColorArgb, outlineDashLengthPx.toFloat(), outlineDashLengthPx.toFloat())
                } else {
                    setStroke(outlineThicknessPx, outlineColorArgb)
                }
            }
        }

        // This overwrites all four paddings with the outline thickness, which keeps children off
        // the stroke. Any padding set before the call is lost.
        setPadding(
            outlineThicknessPx,
            outlineThicknessPx,
            outlineThicknessPx,
            outlineThicknessPx
        )

    }


    override fun dispatchDraw(canvas: Canvas) {
        val paddedRadii = this.paddedRadii
        if (paddedRadii == null) {
            super.dispatchDraw(canvas)
        } else {
            // The clip is the current clip bounds shrunk by the thickness on each side and rounded
            // with paddedRadii. For example, on a 100×50 view with a 2 px outline, children draw
            // only inside 96×46.
            canvas.clipPath(
                android.graphics.Path().apply {
                    addRoundRect(
                        RectF(
                            canvas.clipBounds.apply {
                                // clipping inside the outline
                                inset(outlineThicknessPx, outlineThicknessPx)
                            }
                        ),
                        paddedRadii,
                        android.graphics.Path.Direction.CW
                    )
                }

            )
            super.dispatchDraw(canvas)
        }
    }


}
