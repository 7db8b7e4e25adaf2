/*
 * Builds an AspectRatioView around child with a fixed size, weight, alignment and ratio. Weight
 * defaults to 1 and both alignments default to center.
 */
package ic.gui.scope.ext.views.aspectratio

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.aspect.AspectRatioView

/**
 * aspectRatio is width / height; the side given as NEGATIVE_INFINITY follows from the other.
 */
fun AspectRatio (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	aspectRatio: Float,
	child: View
) : AspectRatioView = object : AspectRatioView() {
	override val layoutWidth get() = width
	override val layoutHeight get() = height
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign
	override val aspectRatio get() = aspectRatio
	// child is fixed at construction, so every read returns the same view.
	override val subview get() = child
}
