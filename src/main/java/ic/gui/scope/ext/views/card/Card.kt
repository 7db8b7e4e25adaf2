/*
 * Builds a CardView whose layout, look and content come from the arguments. Size, weight,
 * alignment, corner radius and content are fixed at construction. Opacity and frame color are
 * recomputed from their lambdas on each read.
 */
package ic.gui.scope.ext.views.card

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * A card of the given size holding content (or nothing); opacity and frame color are read on every
 * update, the frame is the card's outline.
 */
fun Card (
	width: Float,
	height: Float,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,
	getOpacity: () -> Float = { 1f },
	backgroundColor: Color = Color.transparent,
	cornersRadius: Float = 0f,
	blurRadius: Float = 0f,
	frameThickness: Float = 0f,
	getFrameColor: () -> Color = { Color.transparent },
	content: View? = null
) : CardView = object : CardView() {

	override val layoutWidth get() = width
	override val layoutHeight get() = height
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign

	// getOpacity runs on every read, so its result may differ between updates.
	override val opacity get() = getOpacity()

	override val backgroundColor get() = backgroundColor

	// The single cornersRadius is returned for all four corners, so the corners cannot differ.
	override val topLeftCornerRadius get() = cornersRadius
	override val topRightCornerRadius get() = cornersRadius
	override val bottomRightCornerRadius get() = cornersRadius
	override val bottomLeftCornerRadius get() = cornersRadius

	override val blurRadius get() = blurRadius

	// The frame maps onto the outline members. The defaults, thickness 0 and a transparent color,
	// leave it invisible.
	override val outlineThickness get() = frameThickness
	override val outlineColor get() = getFrameColor()

	// content may be null, which gives a card with no subview.
	override val subview get() = content

}
